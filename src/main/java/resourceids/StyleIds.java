/*
 * Four distinct theme constants that callers copy in when they compile.
 */
package resourceids;

public final class StyleIds {
    public static final int themeId1 = 2132017156;

    public static final int themeId2 = 2132017724;

    public static final int themeId3 = 2132017736;

    public static final int themeId4 = 2132017737;

}
