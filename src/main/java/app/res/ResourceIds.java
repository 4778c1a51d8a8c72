/*
 * Supplies lookup data: int arrays of attribute ids, and int constants that name positions inside
 * some of those arrays. A caller pairs an array with one of its position constants to reach one
 * id; for example, attrSet13[attrSet13_index2] yields 2130969373. The class has no methods. Every
 * array is built once during class initialization and is shared by all readers. The position
 * constants are compile-time constants that javac copies into calling code. The same id often sits
 * in several arrays at different positions, so a position constant means something only for the
 * array whose name it carries.
 */
package app.res;

/**
 * Styled attribute sets. Each {@code attrSetN} lists attribute resource ids, and each
 * {@code attrSetN_indexK} is the position K of an attribute inside that set.
 */
public final class ResourceIds {

    /**
     * Like every array field here, final fixes only the reference: the elements stay writable, and
     * the one array is shared by all readers, so a write through any reference changes what every
     * later lookup sees. Treat the contents as read-only. attrSet1 holds 29 ids and has no
     * position constants, so readers index it by literal position, for example attrSet1[0] is
     * 2130968690 and attrSet1[28] is 2130969900.
     */
    public static final int[] attrSet1 = new int[]{2130968690, 2130968697, 2130968698, 2130968969, 2130968970,
            2130968971, 2130968972, 2130968973, 2130968974, 2130969029, 2130969052, 2130969053, 2130969084,
            2130969209, 2130969217, 2130969223, 2130969224, 2130969228, 2130969249, 2130969273, 2130969397,
            2130969547, 2130969600, 2130969607, 2130969608, 2130969749, 2130969753, 2130969886, 2130969900};
    /**
     * Single-entry set. Its one id, 16842931, also opens attrSet43, attrSet68 and attrSet101, at
     * position 0 in each of them.
     */
    public static final int[] attrSet2 = new int[]{16842931};
    /**
     * Holds 16843071 alone. The same id sits at position 0 of attrSet27, position 3 of attrSet132
     * and position 4 of attrSet135, so attrSet3[0] and attrSet132[attrSet132_index3] both give
     * 16843071.
     */
    public static final int[] attrSet3 = new int[]{16843071};
    /**
     * Empty set of length 0. A loop over it runs zero times, and any index, even 0, throws
     * ArrayIndexOutOfBoundsException. It and attrSet14 are two separate empty arrays, so comparing
     * them with == gives false, though Arrays.equals gives true.
     */
    public static final int[] attrSet4 = new int[0];
    /**
     * Five of these six ids also appear in attrSet1, but at other positions. 2130969209 is
     * attrSet5[3] but attrSet1[13], and 2130969900 is attrSet5[5] but attrSet1[28]. A position
     * must therefore be taken from the set being read, never carried over from another set.
     */
    public static final int[] attrSet5 = new int[]{2130968690, 2130968697, 2130968889, 2130969209, 2130969753,
            2130969900};
    public static final int[] attrSet6 = new int[]{2130969113, 2130969256};
    /**
     * Eight ids with no position constants. Its first id, 16842994, is also position 1 in both
     * attrSet128 and attrSet142.
     */
    public static final int[] attrSet7 = new int[]{16842994, 2130968754, 2130968757, 2130969386, 2130969387,
            2130969542, 2130969691, 2130969700};
    /**
     * Same six ids in the same order as attrSet123, but a distinct array. Arrays.equals on the two
     * is true and == is false, and a write into one leaves the other unchanged.
     */
    public static final int[] attrSet8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is position 1 here but position 0 in attrSet10 and attrSet124, which shows again
     * that a position belongs to one set only.
     */
    public static final int[] attrSet9 = new int[]{16842960, 16843161};
    public static final int[] attrSet10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] attrSet11 = new int[]{16842964, 16843919, 16844096, 2130969084, 2130969114,
            2130969375, 2130969376, 2130969377, 2130969739};
    public static final int[] attrSet12 = new int[]{2130969730, 2130969731, 2130969735, 2130969736};
    /**
     * Three ids, each with its own position constant below: index0 selects 2130969371, index1
     * selects 2130969372 and index2 selects 2130969373.
     */
    public static final int[] attrSet13 = new int[]{2130969371, 2130969372, 2130969373};
    /**
     * Each position constant is a static final int with a literal value, so javac inlines it into
     * callers. Changing a value here takes effect only after the callers are recompiled. A
     * constant must stay below its set's length; for this set, 2 is the largest legal value
     * because the length is 3.
     */
    public static final int attrSet13_index0 = 0;
    public static final int attrSet13_index1 = 1;
    public static final int attrSet13_index2 = 2;
    public static final int[] attrSet14 = new int[0];
    public static final int[] attrSet15 = new int[]{16843033, 2130969718, 2130969883, 2130969884};
    public static final int[] attrSet16 = new int[]{16843074, 2130969879, 2130969880, 2130969881};
    public static final int[] attrSet17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    /**
     * Twenty-two ids with no position constants. Its last four ids, 2130969186, 2130969195,
     * 2130969796 and 2130969852, also end attrSet130, where they fill positions 12 to 15.
     */
    public static final int[] attrSet18 = new int[]{16842804, 2130968684, 2130968685, 2130968686, 2130968687,
            2130968688, 2130969065, 2130969066, 2130969067, 2130969068, 2130969070, 2130969071, 2130969072,
            2130969073, 2130969088, 2130969150, 2130969186, 2130969195, 2130969299, 2130969379, 2130969796,
            2130969852};
    /**
     * No position constants accompany this long set, so an entry is reached only by its literal
     * position or by searching for the id. Inserting or removing an id shifts every later
     * position.
     */
    public static final int[] attrSet19 = new int[]{16842839, 16842926, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968617, 2130968661, 2130968662,
            2130968663, 2130968664, 2130968682, 2130968727, 2130968746, 2130968747, 2130968748, 2130968749,
            2130968750, 2130968759, 2130968760, 2130968836, 2130968847, 2130968902, 2130968903, 2130968904,
            2130968906, 2130968907, 2130968908, 2130968909, 2130968928, 2130968930, 2130968941, 2130968984,
            2130969049, 2130969050, 2130969051, 2130969055, 2130969060, 2130969077, 2130969078, 2130969081,
            2130969082, 2130969083, 2130969223, 2130969243, 2130969382, 2130969383, 2130969384, 2130969385,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969573, 2130969574, 2130969575, 2130969599, 2130969601, 2130969615, 2130969617,
            2130969618, 2130969619, 2130969644, 2130969645, 2130969646, 2130969647, 2130969710, 2130969711,
            2130969760, 2130969819, 2130969821, 2130969822, 2130969823, 2130969825, 2130969826, 2130969827,
            2130969828, 2130969840, 2130969841, 2130969903, 2130969904, 2130969906, 2130969907, 2130969944,
            2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965,
            2130969966, 2130969967};
    public static final int[] attrSet20 = new int[]{2130968691, 2130968701, 2130968702, 2130968704, 2130968705,
            2130968706, 2130969225, 2130969226, 2130969474, 2130969554, 2130969942, 2130969943};
    /**
     * Nine ids. Constants follow for positions 1 through 8, and position 0 (16843065) has none.
     * attrSet21_index8 is 8, the last valid position, and selects 2130969923.
     */
    public static final int[] attrSet21 = new int[]{16843065, 2130969214, 2130969250, 2130969486, 2130969684,
            2130969686, 2130969915, 2130969918, 2130969923};
    public static final int attrSet21_index1 = 1;
    public static final int attrSet21_index2 = 2;
    public static final int attrSet21_index3 = 3;
    public static final int attrSet21_index4 = 4;
    public static final int attrSet21_index5 = 5;
    public static final int attrSet21_index6 = 6;
    public static final int attrSet21_index7 = 7;
    public static final int attrSet21_index8 = 8;
    /**
     * Seventeen ids. 2130969566, 2130969568 and 2130969569 appear here at positions 13 to 15, and
     * they appear at positions 17 to 19 of attrSet24, so the two sets cannot share position
     * constants.
     */
    public static final int[] attrSet22 = new int[]{2130968621, 2130968699, 2130969084, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969218, 2130969482, 2130969546,
            2130969566, 2130969568, 2130969569, 2130969629};
    public static final int[] attrSet23 = new int[]{16843072, 2130968959, 2130969267};
    /**
     * Twenty-four ids. Positions 14 to 20 hold the same seven ids, in the same order, as attrSet60
     * positions 0 to 6. Constants cover positions 0 to 21 and 23. Position 22, which holds
     * 2130969659, has no constant, so reading it means using the literal 22.
     */
    public static final int[] attrSet24 = new int[]{16843039, 16843040, 16843840, 2130968699, 2130968713,
            2130968714, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721, 2130968722,
            2130969202, 2130969423, 2130969424, 2130969425, 2130969566, 2130969568, 2130969569, 2130969572,
            2130969651, 2130969659, 2130969683};
    /**
     * Worked values: attrSet24_index0 selects 16843039, attrSet24_index14 selects 2130969423 (the
     * same id as attrSet60[0]), and attrSet24_index23 selects 2130969683, the last entry.
     */
    public static final int attrSet24_index0 = 0;
    public static final int attrSet24_index1 = 1;
    public static final int attrSet24_index2 = 2;
    public static final int attrSet24_index3 = 3;
    public static final int attrSet24_index4 = 4;
    public static final int attrSet24_index5 = 5;
    public static final int attrSet24_index6 = 6;
    public static final int attrSet24_index7 = 7;
    public static final int attrSet24_index8 = 8;
    public static final int attrSet24_index9 = 9;
    public static final int attrSet24_index10 = 10;
    public static final int attrSet24_index11 = 11;
    public static final int attrSet24_index12 = 12;
    public static final int attrSet24_index13 = 13;
    public static final int attrSet24_index14 = 14;
    public static final int attrSet24_index15 = 15;
    public static final int attrSet24_index16 = 16;
    public static final int attrSet24_index17 = 17;
    public static final int attrSet24_index18 = 18;
    public static final int attrSet24_index19 = 19;
    public static final int attrSet24_index20 = 20;
    public static final int attrSet24_index21 = 21;
    /**
     * Position 23 is the last entry of the 24. Adding an id anywhere before it moves that id to
     * 24, and this constant would then have to change with it.
     */
    public static final int attrSet24_index23 = 23;
    public static final int[] attrSet25 = new int[]{2130968665};
    public static final int[] attrSet26 = new int[]{2130969614, 2130969682};
    /**
     * Thirteen ids. The first two, 16843071 and 16843072, are also the sole entry of attrSet3 and
     * the first entry of attrSet23.
     */
    public static final int[] attrSet27 = new int[]{16843071, 16843072, 2130968763, 2130968764, 2130968765,
            2130968767, 2130968768, 2130968769, 2130968975, 2130968976, 2130968978, 2130968979, 2130968981};
    public static final int[] attrSet28 = new int[]{16843016, 2130968833, 2130968834, 2130968835};
    /**
     * Forty-two ids. Constants cover positions 0 to 37 and 39 to 41. Position 38, which holds
     * 2130969659, has no constant. Position 37 holds 2130969651, the id that sits just before
     * 2130969659 in several other sets as well.
     */
    public static final int[] attrSet29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968839, 2130968840, 2130968844, 2130968845, 2130968848, 2130968849, 2130968850,
            2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968863,
            2130968864, 2130968865, 2130968867, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886,
            2130968887, 2130968888, 2130969100, 2130969215, 2130969229, 2130969234, 2130969631, 2130969651,
            2130969659, 2130969688, 2130969842, 2130969858};
    /**
     * Worked values: attrSet29_index0 selects 16842804, attrSet29_index7 selects 2130968839, and
     * attrSet29_index41 selects 2130969858, the last of the 42 entries.
     */
    public static final int attrSet29_index0 = 0;
    public static final int attrSet29_index1 = 1;
    public static final int attrSet29_index2 = 2;
    public static final int attrSet29_index3 = 3;
    public static final int attrSet29_index4 = 4;
    public static final int attrSet29_index5 = 5;
    public static final int attrSet29_index6 = 6;
    public static final int attrSet29_index7 = 7;
    public static final int attrSet29_index8 = 8;
    public static final int attrSet29_index9 = 9;
    public static final int attrSet29_index10 = 10;
    public static final int attrSet29_index11 = 11;
    public static final int attrSet29_index12 = 12;
    public static final int attrSet29_index13 = 13;
    public static final int attrSet29_index14 = 14;
    public static final int attrSet29_index15 = 15;
    public static final int attrSet29_index16 = 16;
    public static final int attrSet29_index17 = 17;
    public static final int attrSet29_index18 = 18;
    public static final int attrSet29_index19 = 19;
    public static final int attrSet29_index20 = 20;
    public static final int attrSet29_index21 = 21;
    public static final int attrSet29_index22 = 22;
    public static final int attrSet29_index23 = 23;
    public static final int attrSet29_index24 = 24;
    public static final int attrSet29_index25 = 25;
    public static final int attrSet29_index26 = 26;
    public static final int attrSet29_index27 = 27;
    public static final int attrSet29_index28 = 28;
    public static final int attrSet29_index29 = 29;
    public static final int attrSet29_index30 = 30;
    public static final int attrSet29_index31 = 31;
    public static final int attrSet29_index32 = 32;
    public static final int attrSet29_index33 = 33;
    public static final int attrSet29_index34 = 34;
    public static final int attrSet29_index35 = 35;
    public static final int attrSet29_index36 = 36;
    public static final int attrSet29_index37 = 37;
    /**
     * Selects 2130969688. The three constants from here on name positions after the unnamed
     * position 38. Inserting one id anywhere before them would require raising 39, 40 and 41 by
     * one each.
     */
    public static final int attrSet29_index39 = 39;
    public static final int attrSet29_index40 = 40;
    public static final int attrSet29_index41 = 41;
    /**
     * Seven ids. 2130969648 and 2130969702 sit at positions 4 and 6 here, and the same two ids sit
     * at positions 2 and 3 of attrSet75.
     */
    public static final int[] attrSet30 = new int[]{2130968838, 2130968859, 2130968860, 2130968861, 2130969648,
            2130969701, 2130969702};
    /**
     * Three ids, with a constant for every position: index0 gives 2130969251, index1 gives
     * 2130969253 and index2 gives 2130969255.
     */
    public static final int[] attrSet31 = new int[]{2130969251, 2130969253, 2130969255};
    public static final int attrSet31_index0 = 0;
    public static final int attrSet31_index1 = 1;
    public static final int attrSet31_index2 = 2;
    /**
     * Two ids with constants for both positions: attrSet32_index1 selects 2130968881.
     */
    public static final int[] attrSet32 = new int[]{2130968878, 2130968881};
    public static final int attrSet32_index0 = 0;
    public static final int attrSet32_index1 = 1;
    /**
     * 2130969454 sits at position 1 here, and it is the only entry of attrSet107. As a result,
     * attrSet33[attrSet33_index1] and attrSet107[attrSet107_index0] yield the same id through
     * different sets.
     */
    public static final int[] attrSet33 = new int[]{2130968879, 2130969454, 2130969649};
    public static final int attrSet33_index0 = 0;
    public static final int attrSet33_index1 = 1;
    public static final int attrSet33_index2 = 2;
    /**
     * Twenty-four ids with no position constants.
     */
    public static final int[] attrSet34 = new int[]{2130968893, 2130968894, 2130968895, 2130968982, 2130969116,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969131,
            2130969197, 2130969477, 2130969638, 2130969640, 2130969740, 2130969886, 2130969888, 2130969889,
            2130969896, 2130969899, 2130969902};
    public static final int[] attrSet35 = new int[]{2130969309, 2130969310};
    /**
     * Five ids. The first, 16843173, also opens attrSet58 and is position 2 of attrSet98.
     */
    public static final int[] attrSet36 = new int[]{16843173, 16843551, 16844359, 2130968666, 2130969295};
    /**
     * Four ids. The first three, 16843015, 2130968751 and 2130968761, are positions 0, 1 and 5 of
     * attrSet79.
     */
    public static final int[] attrSet37 = new int[]{16843015, 2130968751, 2130968761, 2130968762};
    /**
     * Holds a long run of consecutive ids from 2130969311 to 2130969356. After that it jumps to
     * 2130969358, so 2130969357 is not in this set. No position constants accompany it, so entries
     * are reached by literal position.
     */
    public static final int[] attrSet38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968669, 2130968672, 2130968708, 2130968709, 2130968710, 2130968832, 2130968964,
            2130968965, 2130969064, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969205, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969536, 2130969537,
            2130969581, 2130969588, 2130969593, 2130969609, 2130969610, 2130969611, 2130969926, 2130969928,
            2130969930, 2130969949};
    /**
     * Shares the 2130969311 run with attrSet38, but this set begins with a different prefix of
     * small ids. The same id therefore sits at a different position in each set.
     */
    public static final int[] attrSet39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968708,
            2130968709, 2130968710, 2130968832, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875,
            2130968961, 2130968964, 2130968965, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969205, 2130969303, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969370,
            2130969374};
    public static final int[] attrSet40 = new int[]{2130968967, 2130969592};
    /**
     * Its run of consecutive ids leaves out 2130969329 and 2130969352, both of which attrSet38
     * contains. Past each of those points, the entries of the two sets no longer line up position
     * for position.
     */
    public static final int[] attrSet41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968669, 2130968672, 2130968708, 2130968709, 2130968710, 2130968832,
            2130968960, 2130968964, 2130968965, 2130969047, 2130969064, 2130969166, 2130969167, 2130969168,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969205,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361,
            2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969536,
            2130969537, 2130969581, 2130969588, 2130969593, 2130969611, 2130969928, 2130969930};
    public static final int[] attrSet42 = new int[]{2130969294, 2130969738};
    /**
     * Seven ids. It opens with the id held by attrSet2, and it includes 2130969357, 2130969367 and
     * 2130969368, none of which appear in attrSet38.
     */
    public static final int[] attrSet43 = new int[]{16842931, 2130969306, 2130969307, 2130969308, 2130969357,
            2130969367, 2130969368};
    /**
     * Eleven ids: one low id, then 2130969023 to 2130969032 without 2130969029, then 2130969484.
     */
    public static final int[] attrSet44 = new int[]{2130968680, 2130969023, 2130969024, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969030, 2130969031, 2130969032, 2130969484};
    public static final int[] attrSet45 = new int[]{2130968678, 2130968679, 2130968707, 2130968901, 2130969069,
            2130969201, 2130969709, 2130969864};
    /**
     * Holds 2130969084 alone. That id also sits at position 9 of attrSet74 and position 6 of
     * attrSet120, so attrSet74[attrSet74_index9] and attrSet120[attrSet120_index6] both give it.
     */
    public static final int[] attrSet46 = new int[]{2130969084};
    public static final int[] attrSet47 = new int[]{2130968892, 2130969084, 2130969124, 2130969125, 2130969215,
            2130969688, 2130969692};
    /**
     * Two ids, with a constant for each position. attrSet50 holds 2130968711 alone, so
     * attrSet48_index0 here and attrSet50_index0 there reach the same id.
     */
    public static final int[] attrSet48 = new int[]{2130968711, 2130968712};
    public static final int attrSet48_index0 = 0;
    public static final int attrSet48_index1 = 1;
    /**
     * Seventeen ids with no position constants. 2130969651 and 2130969659 sit side by side at
     * positions 13 and 14.
     */
    public static final int[] attrSet49 = new int[]{16842766, 2130968699, 2130968700, 2130968726, 2130969084,
            2130969100, 2130969139, 2130969140, 2130969215, 2130969227, 2130969476, 2130969606, 2130969631,
            2130969651, 2130969659, 2130969688, 2130969938};
    public static final int[] attrSet50 = new int[]{2130968711};
    public static final int attrSet50_index0 = 0;
    public static final int[] attrSet51 = new int[]{2130969284, 2130969380};
    /**
     * Seven consecutive ids, 2130969187 to 2130969193, so here position k holds 2130969187 + k.
     */
    public static final int[] attrSet52 = new int[]{2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193};
    public static final int[] attrSet53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969185,
            2130969194, 2130969195, 2130969196, 2130969935};
    /**
     * Three ids with constants for all of them: attrSet54_index2 selects 2130969199.
     */
    public static final int[] attrSet54 = new int[]{16843017, 16843264, 2130969199};
    public static final int attrSet54_index0 = 0;
    public static final int attrSet54_index1 = 1;
    public static final int attrSet54_index2 = 2;
    /**
     * attrSet56 is this set without its middle entry, so 16842961 is position 2 here but position
     * 1 in attrSet56.
     */
    public static final int[] attrSet55 = new int[]{16842755, 16842960, 16842961};
    public static final int[] attrSet56 = new int[]{16842755, 16842961};
    public static final int[] attrSet57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrSet58 = new int[]{16843173, 16844052};
    /**
     * Fourteen ids with no position constants.
     */
    public static final int[] attrSet59 = new int[]{2130968668, 2130968723, 2130968745, 2130968983, 2130969020,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969564, 2130969633, 2130969634, 2130969635,
            2130969951};
    public static final int[] attrSet60 = new int[]{2130969423, 2130969424, 2130969425, 2130969566, 2130969568,
            2130969569, 2130969572};
    /**
     * Nineteen ids. Positions 1 to 11 hold the same ids, in the same order, as attrSet136
     * positions 0 to 10.
     */
    public static final int[] attrSet61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969022, 2130969200, 2130969536,
            2130969538, 2130969926, 2130969928, 2130969930};
    /**
     * Twenty-one ids. attrSet64 has the same length, and both sets agree at positions 0 to 15.
     * From position 16 on they differ: this set ends with 2130969953 to 2130969957, while
     * attrSet64 ends with 2130969952 to 2130969956. For example, position 16 holds 2130969953 here
     * but 2130969952 there.
     */
    public static final int[] attrSet62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969022, 2130969200, 2130969536, 2130969538, 2130969928,
            2130969930, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957};
    public static final int[] attrSet63 = new int[]{2130969022, 2130969064, 2130969200, 2130969292, 2130969538,
            2130969581, 2130969583, 2130969584, 2130969585, 2130969586, 2130969703, 2130969928};
    public static final int[] attrSet64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969022, 2130969200, 2130969536, 2130969538, 2130969928,
            2130969930, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956};
    public static final int[] attrSet65 = new int[]{2130969200, 2130969538, 2130969539, 2130969540, 2130969556,
            2130969558, 2130969559, 2130969932, 2130969933, 2130969934, 2130969946, 2130969947, 2130969948};
    /**
     * Its long run of consecutive ids leaves out 2130969345, which attrSet38 contains, so after
     * that point the positions in the two sets shift apart.
     */
    public static final int[] attrSet66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968708, 2130968709, 2130968710, 2130968832, 2130968964, 2130968965,
            2130969205, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
            2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
            2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969369,
            2130969374, 2130969475, 2130969479, 2130969485, 2130969489};
    public static final int[] attrSet67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969053,
            2130969058, 2130969480, 2130969687};
    public static final int[] attrSet68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrSet69 = new int[]{2130969248, 2130969252};
    public static final int[] attrSet70 = new int[]{16843436, 16843437};
    public static final int[] attrSet71 = new int[]{2130968692, 2130968693, 2130968694, 2130968695};
    /**
     * Six consecutive ids, 2130969426 to 2130969431, so here position k holds 2130969426 + k.
     */
    public static final int[] attrSet72 = new int[]{2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
            2130969431};
    /**
     * Six ids, with a constant for every position from 0 to 5.
     */
    public static final int[] attrSet73 = new int[]{16843296, 16843916, 2130969696, 2130969697, 2130969698,
            2130969699};
    public static final int attrSet73_index0 = 0;
    public static final int attrSet73_index1 = 1;
    public static final int attrSet73_index2 = 2;
    public static final int attrSet73_index3 = 3;
    public static final int attrSet73_index4 = 4;
    /**
     * Largest valid position, since the set's length is 6. It selects 2130969699.
     */
    public static final int attrSet73_index5 = 5;
    /**
     * Twenty-two ids. Constants cover positions 0 to 16 and 19 to 21. Positions 17 and 18, which
     * hold 2130969651 and 2130969659, have none.
     */
    public static final int[] attrSet74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968699, 2130968700, 2130968992, 2130969084, 2130969228, 2130969230, 2130969232, 2130969233,
            2130969235, 2130969237, 2130969631, 2130969651, 2130969659, 2130969741, 2130969742, 2130969901};
    /**
     * Worked values: attrSet74_index0 selects 16842964, attrSet74_index6 selects 2130968699, and
     * attrSet74_index16 selects 2130969631.
     */
    public static final int attrSet74_index0 = 0;
    public static final int attrSet74_index1 = 1;
    public static final int attrSet74_index2 = 2;
    public static final int attrSet74_index3 = 3;
    public static final int attrSet74_index4 = 4;
    public static final int attrSet74_index5 = 5;
    public static final int attrSet74_index6 = 6;
    public static final int attrSet74_index7 = 7;
    public static final int attrSet74_index8 = 8;
    public static final int attrSet74_index9 = 9;
    public static final int attrSet74_index10 = 10;
    public static final int attrSet74_index11 = 11;
    public static final int attrSet74_index12 = 12;
    public static final int attrSet74_index13 = 13;
    public static final int attrSet74_index14 = 14;
    public static final int attrSet74_index15 = 15;
    public static final int attrSet74_index16 = 16;
    /**
     * Selects 2130969741. Together with index20 and index21, this constant names a position after
     * the two unnamed ones.
     */
    public static final int attrSet74_index19 = 19;
    public static final int attrSet74_index20 = 20;
    public static final int attrSet74_index21 = 21;
    /**
     * Four ids, with a constant for every position. attrSet75_index3 selects 2130969702.
     */
    public static final int[] attrSet75 = new int[]{16842766, 2130968837, 2130969648, 2130969702};
    public static final int attrSet75_index0 = 0;
    public static final int attrSet75_index1 = 1;
    public static final int attrSet75_index2 = 2;
    public static final int attrSet75_index3 = 3;
    /**
     * Ten ids. Constants cover positions 1 to 4 and 6 to 9. Position 0 (16843277) and position 5
     * (2130969552) have none.
     */
    public static final int[] attrSet76 = new int[]{16843277, 2130969035, 2130969036, 2130969037, 2130969038,
            2130969552, 2130969616, 2130969968, 2130969969, 2130969970};
    /**
     * Worked values: attrSet76_index1 selects 2130969035, attrSet76_index6 selects 2130969616, and
     * attrSet76_index9 selects 2130969970, the last entry.
     */
    public static final int attrSet76_index1 = 1;
    public static final int attrSet76_index2 = 2;
    public static final int attrSet76_index3 = 3;
    public static final int attrSet76_index4 = 4;
    public static final int attrSet76_index6 = 6;
    public static final int attrSet76_index7 = 7;
    public static final int attrSet76_index8 = 8;
    public static final int attrSet76_index9 = 9;
    /**
     * Ten ids, with a constant for every position. The first four equal attrSet74 positions 1 to
     * 4, so attrSet77_index0 and attrSet74_index1 both lead to 16843191.
     */
    public static final int[] attrSet77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969264, 2130969277,
            2130969278, 2130969285, 2130969286, 2130969290};
    public static final int attrSet77_index0 = 0;
    public static final int attrSet77_index1 = 1;
    public static final int attrSet77_index2 = 2;
    public static final int attrSet77_index3 = 3;
    public static final int attrSet77_index4 = 4;
    public static final int attrSet77_index5 = 5;
    public static final int attrSet77_index6 = 6;
    public static final int attrSet77_index7 = 7;
    public static final int attrSet77_index8 = 8;
    public static final int attrSet77_index9 = 9;
    /**
     * Thirteen ids with no position constants.
     */
    public static final int[] attrSet78 = new int[]{16843237, 2130968766, 2130968839, 2130968841, 2130968842,
            2130968843, 2130968844, 2130969631, 2130969651, 2130969659, 2130969732, 2130969741, 2130969742};
    /**
     * Eleven ids. Constants cover positions 0 to 4 and 6 to 10. Position 5, which holds
     * 2130968761, has none.
     */
    public static final int[] attrSet79 = new int[]{16843015, 2130968751, 2130968753, 2130968755, 2130968756,
            2130968761, 2130968831, 2130968846, 2130969102, 2130969109, 2130969940};
    public static final int attrSet79_index0 = 0;
    public static final int attrSet79_index1 = 1;
    public static final int attrSet79_index2 = 2;
    public static final int attrSet79_index3 = 3;
    public static final int attrSet79_index4 = 4;
    /**
     * Selects 2130968831, which is the entry right after the unnamed position 5.
     */
    public static final int attrSet79_index6 = 6;
    public static final int attrSet79_index7 = 7;
    public static final int attrSet79_index8 = 8;
    public static final int attrSet79_index9 = 9;
    public static final int attrSet79_index10 = 10;
    public static final int[] attrSet80 = new int[]{2130969733, 2130969734};
    public static final int[] attrSet81 = new int[]{2130969054, 2130969056, 2130969057, 2130969059, 2130969300};
    /**
     * Two ids, which are attrSet79 positions 5 and 10. attrSet82_index1 selects 2130969940, the
     * same id as attrSet127[0] and attrSet79[attrSet79_index10].
     */
    public static final int[] attrSet82 = new int[]{2130968761, 2130969940};
    public static final int attrSet82_index0 = 0;
    public static final int attrSet82_index1 = 1;
    /**
     * The two ids 2130969651 and 2130969659, with constants 0 and 1. The same pair also appears
     * side by side in many of the larger sets.
     */
    public static final int[] attrSet83 = new int[]{2130969651, 2130969659};
    public static final int attrSet83_index0 = 0;
    public static final int attrSet83_index1 = 1;
    public static final int[] attrSet84 = new int[]{2130969867, 2130969868, 2130969869, 2130969919, 2130969920,
            2130969921};
    /**
     * attrSet85 and attrSet86 differ only at position 0: 16843958 here and 16842804 there. Their
     * index constants have equal values, yet each constant should still be used only with its own
     * set.
     */
    public static final int[] attrSet85 = new int[]{16843958, 16844159, 2130969379};
    public static final int attrSet85_index0 = 0;
    public static final int attrSet85_index1 = 1;
    public static final int attrSet85_index2 = 2;
    public static final int[] attrSet86 = new int[]{16842804, 16844159, 2130969379};
    public static final int attrSet86_index0 = 0;
    public static final int attrSet86_index1 = 1;
    public static final int attrSet86_index2 = 2;
    public static final int[] attrSet87 = new int[]{2130968880, 2130969293};
    /**
     * Five ids, with a constant for every position. attrSet88_index4 selects 2130969887.
     */
    public static final int[] attrSet88 = new int[]{2130969398, 2130969400, 2130969546, 2130969750, 2130969887};
    public static final int attrSet88_index0 = 0;
    public static final int attrSet88_index1 = 1;
    public static final int attrSet88_index2 = 2;
    public static final int attrSet88_index3 = 3;
    public static final int attrSet88_index4 = 4;
    /**
     * Six ids. Five of them also appear in attrSet90, but 16843232 does not.
     */
    public static final int[] attrSet89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three ids with no position constants.
     */
    public static final int[] attrSet90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613,
            2130968615, 2130968667, 2130968968, 2130969235, 2130969237, 2130969555, 2130969685, 2130969909};
    public static final int[] attrSet91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969605, 2130969743};
    public static final int[] attrSet92 = new int[]{2130969490, 2130969491, 2130969492, 2130969493, 2130969494,
            2130969495};
    public static final int[] attrSet93 = new int[]{2130968669, 2130968672, 2130969064, 2130969535, 2130969537,
            2130969581, 2130969609, 2130969610, 2130969611, 2130969928};
    public static final int[] attrSet94 = new int[]{2130969557, 2130969560};
    public static final int[] attrSet95 = new int[]{2130968675, 2130969021, 2130969303, 2130969496, 2130969536,
            2130969689};
    public static final int[] attrSet96 = new int[]{2130969039, 2130969304};
    public static final int[] attrSet97 = new int[]{2130969793, 2130969794, 2130969795};
    public static final int[] attrSet98 = new int[]{16843093, 16843097, 16843173, 2130969422, 2130969651};
    /**
     * Fourteen ids with no position constants.
     */
    public static final int[] attrSet99 = new int[]{2130968699, 2130969084, 2130969262, 2130969263, 2130969269,
            2130969270, 2130969274, 2130969275, 2130969276, 2130969288, 2130969289, 2130969290, 2130969298,
            2130969481};
    public static final int[] attrSet100 = new int[]{2130969208, 2130969272, 2130969483, 2130969566, 2130969572};
    public static final int[] attrSet101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968729,
            2130969056, 2130969057, 2130969075, 2130969084, 2130969208, 2130969263, 2130969266, 2130969268,
            2130969269, 2130969270, 2130969271, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
            2130969281, 2130969282, 2130969283, 2130969287, 2130969290, 2130969291, 2130969481, 2130969651,
            2130969659, 2130969744, 2130969745, 2130969746, 2130969747, 2130969910};
    public static final int[] attrSet102 = new int[]{2130968877, 2130969791};
    /**
     * Nineteen ids with no position constants.
     */
    public static final int[] attrSet103 = new int[]{2130968681, 2130969061, 2130969062, 2130969063, 2130969378,
            2130969471, 2130969478, 2130969541, 2130969550, 2130969562, 2130969632, 2130969713, 2130969714,
            2130969715, 2130969716, 2130969717, 2130969911, 2130969912, 2130969913};
    public static final int[] attrSet104 = new int[]{16843126, 16843465, 2130969563};
    public static final int[] attrSet105 = new int[]{2130969729};
    public static final int[] attrSet106 = new int[]{16842972, 16843551, 2130969345, 2130969536, 2130969949};
    public static final int[] attrSet107 = new int[]{2130969454};
    /**
     * Only position of a one-entry set. It selects 2130969454, the same id that attrSet33_index1
     * reaches.
     */
    public static final int attrSet107_index0 = 0;
    public static final int[] attrSet108 = new int[]{2130969487, 2130969941};
    public static final int[] attrSet109 = new int[]{2130969565, 2130969571};
    public static final int[] attrSet110 = new int[]{16842948, 16842987, 16842993, 2130969141, 2130969142,
            2130969143, 2130969144, 2130969145, 2130969305, 2130969630, 2130969708, 2130969719};
    public static final int[] attrSet111 = new int[]{2130969257};
    public static final int[] attrSet112 = new int[]{2130968718};
    /**
     * Only position of a one-entry set. It selects 2130968718.
     */
    public static final int attrSet112_index0 = 0;
    public static final int[] attrSet113 = new int[]{16842804, 16843087, 16843088, 2130969040, 2130969043,
            2130969084, 2130969198, 2130969216, 2130969546, 2130969741, 2130969742, 2130969885};
    public static final int[] attrSet114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
            16843364, 2130968670, 2130968671, 2130968683, 2130968882, 2130968958, 2130969042, 2130969203,
            2130969208, 2130969216, 2130969238, 2130969302, 2130969612, 2130969613, 2130969641, 2130969642,
            2130969643, 2130969748, 2130969757, 2130969939, 2130969950};
    /**
     * Ten ids, with a constant for every position. The ids are not consecutive, since 2130968992
     * is absent. Positions 0 to 4 hold 2130968987 + k, but position 5 holds 2130968993.
     */
    public static final int[] attrSet115 = new int[]{2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
            2130968993, 2130968994, 2130968995, 2130968996, 2130968997};
    public static final int attrSet115_index0 = 0;
    public static final int attrSet115_index1 = 1;
    public static final int attrSet115_index2 = 2;
    public static final int attrSet115_index3 = 3;
    public static final int attrSet115_index4 = 4;
    public static final int attrSet115_index5 = 5;
    public static final int attrSet115_index6 = 6;
    public static final int attrSet115_index7 = 7;
    public static final int attrSet115_index8 = 8;
    public static final int attrSet115_index9 = 9;
    /**
     * Eleven ids with no position constants. Positions 0 to 6 hold the seven consecutive ids
     * 2130968975 to 2130968981.
     */
    public static final int[] attrSet116 = new int[]{2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
            2130968980, 2130968981, 2130969651, 2130969659, 2130969741, 2130969742};
    /**
     * Eight ids. Constants exist only for positions 2 to 6. The first five ids equal the first
     * five of attrSet24.
     */
    public static final int[] attrSet117 = new int[]{16843039, 16843040, 16843840, 2130968699, 2130968713,
            2130968986, 2130969651, 2130969659};
    /**
     * Worked values: attrSet117_index2 selects 16843840, attrSet117_index5 selects 2130968986, and
     * attrSet117_index6 selects 2130969651.
     */
    public static final int attrSet117_index2 = 2;
    public static final int attrSet117_index3 = 3;
    public static final int attrSet117_index4 = 4;
    public static final int attrSet117_index5 = 5;
    public static final int attrSet117_index6 = 6;
    /**
     * Twenty-three ids with no position constants.
     */
    public static final int[] attrSet118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969206,
            2130969207, 2130969296, 2130969297, 2130969488, 2130969865, 2130969866, 2130969870, 2130969871,
            2130969872, 2130969876, 2130969877, 2130969878, 2130969882, 2130969915, 2130969916, 2130969917,
            2130969922};
    public static final int[] attrSet119 = new int[]{2130969705, 2130969706, 2130969707};
    /**
     * Ten ids, with a constant for every position from 0 to 9.
     */
    public static final int[] attrSet120 = new int[]{16843039, 2130968614, 2130968673, 2130968696, 2130968699,
            2130968700, 2130969084, 2130969472, 2130969651, 2130969659};
    /**
     * Worked values: attrSet120_index0 selects 16843039, attrSet120_index6 selects 2130969084, and
     * attrSet120_index9 selects 2130969659.
     */
    public static final int attrSet120_index0 = 0;
    public static final int attrSet120_index1 = 1;
    public static final int attrSet120_index2 = 2;
    public static final int attrSet120_index3 = 3;
    public static final int attrSet120_index4 = 4;
    public static final int attrSet120_index5 = 5;
    public static final int attrSet120_index6 = 6;
    public static final int attrSet120_index7 = 7;
    public static final int attrSet120_index8 = 8;
    public static final int attrSet120_index9 = 9;
    public static final int[] attrSet121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969600};
    /**
     * Two ids. 2130968966 is position 1 here and position 0 of attrSet138.
     */
    public static final int[] attrSet122 = new int[]{16842960, 2130968966};
    public static final int[] attrSet123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrSet124 = new int[]{16843161};
    public static final int[] attrSet125 = new int[]{2130969044};
    public static final int[] attrSet126 = new int[]{16843044, 16843045, 16843074, 2130969690, 2130969712,
            2130969758, 2130969759, 2130969761, 2130969873, 2130969874, 2130969875, 2130969914, 2130969924,
            2130969925};
    public static final int[] attrSet127 = new int[]{2130969940};
    public static final int[] attrSet128 = new int[]{16842754, 16842994, 16843087};
    /**
     * Twenty-seven ids. Positions 0 to 21 hold 2130969762 + k. After that, 2130969784 and
     * 2130969787 are absent, so position 22 holds 2130969785 and position 26 holds 2130969790.
     */
    public static final int[] attrSet129 = new int[]{2130969762, 2130969763, 2130969764, 2130969765, 2130969766,
            2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774,
            2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782,
            2130969783, 2130969785, 2130969786, 2130969788, 2130969789, 2130969790};
    /**
     * Sixteen ids. Constants cover positions 0 to 10, 12 and 14. Positions 11, 13 and 15 have
     * none.
     */
    public static final int[] attrSet130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969186, 2130969195, 2130969796,
            2130969852};
    /**
     * Worked values: attrSet130_index0 selects 16842901, attrSet130_index10 selects 16843692,
     * attrSet130_index12 selects 2130969186, and attrSet130_index14 selects 2130969796.
     */
    public static final int attrSet130_index0 = 0;
    public static final int attrSet130_index1 = 1;
    public static final int attrSet130_index2 = 2;
    public static final int attrSet130_index3 = 3;
    public static final int attrSet130_index4 = 4;
    public static final int attrSet130_index5 = 5;
    public static final int attrSet130_index6 = 6;
    public static final int attrSet130_index7 = 7;
    public static final int attrSet130_index8 = 8;
    public static final int attrSet130_index9 = 9;
    public static final int attrSet130_index10 = 10;
    public static final int attrSet130_index12 = 12;
    public static final int attrSet130_index14 = 14;
    public static final int[] attrSet131 = new int[]{2130969847};
    public static final int attrSet131_index0 = 0;
    /**
     * Seventy-two ids. Constants cover positions 0 to 59 and 62 to 71. Positions 60 and 61 hold
     * 2130969651 and 2130969659, the same pair as attrSet83, and have no constants.
     */
    public static final int[] attrSet132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740,
            2130968741, 2130968742, 2130968743, 2130968744, 2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969110, 2130969111, 2130969115, 2130969210, 2130969211, 2130969212, 2130969213, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580,
            2130969589, 2130969590, 2130969591, 2130969602, 2130969603, 2130969604, 2130969651, 2130969659,
            2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969754,
            2130969755, 2130969756};
    /**
     * Worked values: attrSet132_index0 selects 16842766, attrSet132_index7 selects 2130968734, and
     * attrSet132_index59 selects 2130969604.
     */
    public static final int attrSet132_index0 = 0;
    public static final int attrSet132_index1 = 1;
    public static final int attrSet132_index2 = 2;
    public static final int attrSet132_index3 = 3;
    public static final int attrSet132_index4 = 4;
    public static final int attrSet132_index5 = 5;
    public static final int attrSet132_index6 = 6;
    public static final int attrSet132_index7 = 7;
    public static final int attrSet132_index8 = 8;
    public static final int attrSet132_index9 = 9;
    public static final int attrSet132_index10 = 10;
    public static final int attrSet132_index11 = 11;
    public static final int attrSet132_index12 = 12;
    public static final int attrSet132_index13 = 13;
    public static final int attrSet132_index14 = 14;
    public static final int attrSet132_index15 = 15;
    public static final int attrSet132_index16 = 16;
    public static final int attrSet132_index17 = 17;
    public static final int attrSet132_index18 = 18;
    public static final int attrSet132_index19 = 19;
    public static final int attrSet132_index20 = 20;
    public static final int attrSet132_index21 = 21;
    public static final int attrSet132_index22 = 22;
    public static final int attrSet132_index23 = 23;
    public static final int attrSet132_index24 = 24;
    public static final int attrSet132_index25 = 25;
    public static final int attrSet132_index26 = 26;
    public static final int attrSet132_index27 = 27;
    public static final int attrSet132_index28 = 28;
    public static final int attrSet132_index29 = 29;
    public static final int attrSet132_index30 = 30;
    public static final int attrSet132_index31 = 31;
    public static final int attrSet132_index32 = 32;
    public static final int attrSet132_index33 = 33;
    public static final int attrSet132_index34 = 34;
    public static final int attrSet132_index35 = 35;
    public static final int attrSet132_index36 = 36;
    public static final int attrSet132_index37 = 37;
    public static final int attrSet132_index38 = 38;
    public static final int attrSet132_index39 = 39;
    public static final int attrSet132_index40 = 40;
    public static final int attrSet132_index41 = 41;
    public static final int attrSet132_index42 = 42;
    public static final int attrSet132_index43 = 43;
    public static final int attrSet132_index44 = 44;
    public static final int attrSet132_index45 = 45;
    public static final int attrSet132_index46 = 46;
    public static final int attrSet132_index47 = 47;
    public static final int attrSet132_index48 = 48;
    public static final int attrSet132_index49 = 49;
    public static final int attrSet132_index50 = 50;
    public static final int attrSet132_index51 = 51;
    public static final int attrSet132_index52 = 52;
    public static final int attrSet132_index53 = 53;
    public static final int attrSet132_index54 = 54;
    public static final int attrSet132_index55 = 55;
    public static final int attrSet132_index56 = 56;
    public static final int attrSet132_index57 = 57;
    public static final int attrSet132_index58 = 58;
    public static final int attrSet132_index59 = 59;
    /**
     * Selects 2130969722, the first entry after the two unnamed positions. attrSet132_index71 then
     * selects 2130969756, the last of the 72 entries.
     */
    public static final int attrSet132_index62 = 62;
    public static final int attrSet132_index63 = 63;
    public static final int attrSet132_index64 = 64;
    public static final int attrSet132_index65 = 65;
    public static final int attrSet132_index66 = 66;
    public static final int attrSet132_index67 = 67;
    public static final int attrSet132_index68 = 68;
    public static final int attrSet132_index69 = 69;
    public static final int attrSet132_index70 = 70;
    public static final int attrSet132_index71 = 71;
    /**
     * Three ids, with a constant for every position. attrSet133_index1 selects 2130969098.
     */
    public static final int[] attrSet133 = new int[]{16842804, 2130969098, 2130969099};
    public static final int attrSet133_index0 = 0;
    public static final int attrSet133_index1 = 1;
    public static final int attrSet133_index2 = 2;
    /**
     * Thirty ids with no position constants. It contains the run 2130968969 to 2130968974, which
     * also appears in attrSet1.
     */
    public static final int[] attrSet134 = new int[]{16842927, 16843072, 2130968752, 2130968890, 2130968891,
            2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969397, 2130969399,
            2130969473, 2130969481, 2130969544, 2130969545, 2130969600, 2130969749, 2130969751, 2130969752,
            2130969886, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969897,
            2130969898};
    public static final int[] attrSet135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968699};
    /**
     * Twelve ids. Positions 0 to 10 equal attrSet61 positions 1 to 11, so any position in this set
     * is one less than the same id's position in attrSet61. Position 11 holds 2130969926.
     */
    public static final int[] attrSet136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130969926};
    /**
     * Eleven ids with no position constants.
     */
    public static final int[] attrSet137 = new int[]{16842960, 2130968689, 2130968962, 2130968963, 2130969079,
            2130969304, 2130969533, 2130969581, 2130969720, 2130969927, 2130969929};
    public static final int[] attrSet138 = new int[]{2130968966, 2130969625, 2130969626, 2130969627, 2130969628};
    public static final int[] attrSet139 = new int[]{16842752, 16842970, 2130969567, 2130969570, 2130969863};
    /**
     * Three ids. They sit at positions 0, 6 and 7 of attrSet74, where attrSet74_index0,
     * attrSet74_index6 and attrSet74_index7 reach them.
     */
    public static final int[] attrSet140 = new int[]{16842964, 2130968699, 2130968700};
    public static final int[] attrSet141 = new int[]{16842948};
    public static final int[] attrSet142 = new int[]{16842960, 16842994, 16842995};
}
