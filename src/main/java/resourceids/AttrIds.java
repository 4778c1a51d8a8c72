/*
 * Holds only static constants and no methods, so nothing is computed here. There are plain int
 * values and int arrays. Each non-empty array lists its values in strictly ascending order.
 */
package resourceids;

/**
 * Each int here is a compile-time constant, so other classes copy its value when they compile.
 * Changing a value reaches them only after they are recompiled.
 */
public final class AttrIds {
    /**
     * Many values repeat: resId1, resId4 and resId10 all equal 2. Two of them can't be case labels
     * in the same switch, since that is a duplicate label and fails to compile. A value also can't
     * be traced back to a single name.
     */
    public static final int resId1 = 2;

    public static final int resId2 = 1;

    public static final int resId3 = 4;

    public static final int resId4 = 2;

    public static final int resId5 = 1;

    public static final int resId6 = 3;

    /**
     * Values in this group run from 0 up to 126. resId7 at 86 is the only one between 29 and 116.
     */
    public static final int resId7 = 86;

    public static final int resId8 = 5;

    public static final int resId9 = 3;

    public static final int resId10 = 2;

    public static final int resId11 = 4;

    /**
     * From resId12 to resId51, the values 116 to 126 each appear once, rising by one across
     * resId12, 16, 19, 22, 27, 31, 35, 39, 43, 47 and 51.
     */
    public static final int resId12 = 116;

    public static final int resId13 = 6;

    public static final int resId14 = 4;

    public static final int resId15 = 5;

    public static final int resId16 = 117;

    public static final int resId17 = 7;

    public static final int resId18 = 0;

    public static final int resId19 = 118;

    public static final int resId20 = 8;

    public static final int resId21 = 1;

    public static final int resId22 = 119;

    public static final int resId23 = 9;

    public static final int resId24 = 0;

    public static final int resId25 = 2;

    public static final int resId26 = 0;

    public static final int resId27 = 120;

    public static final int resId28 = 10;

    public static final int resId29 = 1;

    public static final int resId30 = 1;

    public static final int resId31 = 121;

    public static final int resId32 = 11;

    public static final int resId33 = 2;

    public static final int resId34 = 2;

    public static final int resId35 = 122;

    public static final int resId36 = 12;

    public static final int resId37 = 3;

    public static final int resId38 = 3;

    public static final int resId39 = 123;

    public static final int resId40 = 13;

    public static final int resId41 = 4;

    public static final int resId42 = 4;

    public static final int resId43 = 124;

    public static final int resId44 = 14;

    public static final int resId45 = 5;

    public static final int resId46 = 5;

    public static final int resId47 = 125;

    public static final int resId48 = 15;

    public static final int resId49 = 10;

    public static final int resId50 = 6;

    public static final int resId51 = 126;

    public static final int resId52 = 16;

    public static final int resId53 = 11;

    public static final int resId54 = 7;

    public static final int resId55 = 17;

    public static final int resId56 = 12;

    public static final int resId57 = 0;

    public static final int resId58 = 18;

    public static final int resId59 = 13;

    public static final int resId60 = 19;

    public static final int resId61 = 14;

    public static final int resId62 = 1;

    public static final int resId63 = 0;

    public static final int resId64 = 20;

    public static final int resId65 = 15;

    public static final int resId66 = 2;

    public static final int resId67 = 1;

    public static final int resId68 = 21;

    public static final int resId69 = 3;

    public static final int resId70 = 2;

    public static final int resId71 = 22;

    public static final int resId72 = 0;

    public static final int resId73 = 3;

    public static final int resId74 = 2;

    public static final int resId75 = 0;

    public static final int resId76 = 1;

    public static final int resId77 = 3;

    public static final int resId78 = 1;

    public static final int resId79 = 0;

    public static final int resId80 = 5;

    public static final int resId81 = 4;

    public static final int resId82 = 2;

    public static final int resId83 = 1;

    public static final int resId84 = 7;

    public static final int resId85 = 5;

    public static final int resId86 = 3;

    public static final int resId87 = 2;

    public static final int resId88 = 8;

    public static final int resId89 = 6;

    public static final int resId90 = 3;

    public static final int resId91 = 7;

    public static final int resId92 = 0;

    public static final int resId93 = 0;

    public static final int resId94 = 8;

    public static final int resId95 = 1;

    public static final int resId96 = 2;

    public static final int resId97 = 9;

    public static final int resId98 = 0;

    public static final int resId99 = 2;

    public static final int resId100 = 0;

    public static final int resId101 = 10;

    public static final int resId102 = 1;

    public static final int resId103 = 3;

    public static final int resId104 = 1;

    public static final int resId105 = 11;

    public static final int resId106 = 2;

    public static final int resId107 = 4;

    public static final int resId108 = 2;

    public static final int resId109 = 0;

    public static final int resId110 = 12;

    public static final int resId111 = 3;

    public static final int resId112 = 5;

    public static final int resId113 = 3;

    public static final int resId114 = 1;

    public static final int resId115 = 13;

    public static final int resId116 = 7;

    public static final int resId117 = 6;

    public static final int resId118 = 4;

    public static final int resId119 = 14;

    public static final int resId120 = 9;

    public static final int resId121 = 5;

    public static final int resId122 = 1;

    public static final int resId123 = 15;

    public static final int resId124 = 10;

    public static final int resId125 = 1;

    public static final int resId126 = 6;

    public static final int resId127 = 2;

    public static final int resId128 = 16;

    public static final int resId129 = 12;

    public static final int resId130 = 2;

    public static final int resId131 = 7;

    public static final int resId132 = 5;

    public static final int resId133 = 17;

    public static final int resId134 = 13;

    public static final int resId135 = 3;

    public static final int resId136 = 8;

    public static final int resId137 = 6;

    public static final int resId138 = 18;

    public static final int resId139 = 14;

    public static final int resId140 = 4;

    public static final int resId141 = 10;

    public static final int resId142 = 19;

    public static final int resId143 = 15;

    public static final int resId144 = 5;

    public static final int resId145 = 11;

    public static final int resId146 = 20;

    public static final int resId147 = 17;

    public static final int resId148 = 6;

    public static final int resId149 = 0;

    public static final int resId150 = 12;

    public static final int resId151 = 21;

    public static final int resId152 = 20;

    public static final int resId153 = 7;

    public static final int resId154 = 1;

    public static final int resId155 = 13;

    public static final int resId156 = 22;

    public static final int resId157 = 22;

    public static final int resId158 = 8;

    public static final int resId159 = 16;

    public static final int resId160 = 23;

    public static final int resId161 = 25;

    public static final int resId162 = 9;

    public static final int resId163 = 0;

    public static final int resId164 = 17;

    public static final int resId165 = 24;

    public static final int resId166 = 26;

    public static final int resId167 = 10;

    public static final int resId168 = 1;

    public static final int resId169 = 18;

    public static final int resId170 = 25;

    public static final int resId171 = 27;

    public static final int resId172 = 11;

    public static final int resId173 = 2;

    public static final int resId174 = 19;

    public static final int resId175 = 26;

    public static final int resId176 = 28;

    public static final int resId177 = 12;

    public static final int resId178 = 3;

    public static final int resId179 = 20;

    public static final int resId180 = 27;

    public static final int resId181 = 13;

    public static final int resId182 = 4;

    public static final int resId183 = 21;

    public static final int resId184 = 28;

    public static final int resId185 = 0;

    public static final int resId186 = 14;

    public static final int resId187 = 5;

    public static final int resId188 = 23;

    public static final int resId189 = 29;

    public static final int resId190 = 15;

    public static final int resId191 = 24;

    public static final int resId192 = 0;

    public static final int resId193 = 18;

    public static final int resId194 = 0;

    public static final int resId195 = 26;

    public static final int resId196 = 0;

    public static final int resId197 = 19;

    public static final int resId198 = 1;

    public static final int resId199 = 4;

    public static final int resId200 = 2;

    public static final int resId201 = 0;

    public static final int resId202 = 0;

    public static final int resId203 = 0;

    public static final int resId204 = 3;

    public static final int resId205 = 1;

    public static final int resId206 = 0;

    /**
     * 29 entries. Five of them also appear in styleableIds5, and a run of six consecutive values
     * also appears in styleableIds31.
     */
    public static final int[] styleableIds1 = new int[]{
            2130968690, 2130968697, 2130968698, 2130968969, 2130968970,
            2130968971, 2130968972, 2130968973, 2130968974, 2130969029,
            2130969052, 2130969053, 2130969084, 2130969209, 2130969217,
            2130969223, 2130969224, 2130969228, 2130969249, 2130969273,
            2130969397, 2130969547, 2130969600, 2130969607, 2130969608,
            2130969749, 2130969753, 2130969886, 2130969900

    };

    /**
     * A single entry, also found in styleableIds19.
     */
    public static final int[] styleableIds2 = new int[]{
            16842931

    };

    public static final int[] styleableIds3 = new int[]{
            16843071

    };

    /**
     * Empty: its length is 0, a loop over it does nothing, and any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIds4 = new int[]{

    };

    /**
     * Six entries. All except 2130968889 also appear in styleableIds1.
     */
    public static final int[] styleableIds5 = new int[]{
            2130968690, 2130968697, 2130968889, 2130969209, 2130969753,
            2130969900

    };

    public static final int[] styleableIds6 = new int[]{
            2130969113, 2130969256

    };

    public static final int[] styleableIds7 = new int[]{
            16842994, 2130968754, 2130968757, 2130969386, 2130969387,
            2130969542, 2130969691, 2130969700

    };

    /**
     * Also empty, so the same behaviour as styleableIds4 applies.
     */
    public static final int[] styleableIds8 = new int[]{

    };

    public static final int[] styleableIds9 = new int[]{
            16843033, 2130969718, 2130969883, 2130969884

    };

    /**
     * Four entries. The first is also in styleableIds29.
     */
    public static final int[] styleableIds10 = new int[]{
            16843074, 2130969879, 2130969880, 2130969881

    };

    /**
     * Seven entries. styleableIds11, styleableIds12 and styleableIds27 all begin with 16842804.
     */
    public static final int[] styleableIds11 = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667

    };

    /**
     * 22 entries. Its values 2130969186, 2130969195, 2130969796 and 2130969852 are the last four
     * of styleableIds30.
     */
    public static final int[] styleableIds12 = new int[]{
            16842804, 2130968684, 2130968685, 2130968686, 2130968687,
            2130968688, 2130969065, 2130969066, 2130969067, 2130969068,
            2130969070, 2130969071, 2130969072, 2130969073, 2130969088,
            2130969150, 2130969186, 2130969195, 2130969299, 2130969379,
            2130969796, 2130969852

    };

    /**
     * 127 entries, the largest array here, so valid indexes run from 0 to 126.
     */
    public static final int[] styleableIds13 = new int[]{
            16842839, 16842926, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968611, 2130968612, 2130968617,
            2130968661, 2130968662, 2130968663, 2130968664, 2130968682,
            2130968727, 2130968746, 2130968747, 2130968748, 2130968749,
            2130968750, 2130968759, 2130968760, 2130968836, 2130968847,
            2130968902, 2130968903, 2130968904, 2130968906, 2130968907,
            2130968908, 2130968909, 2130968928, 2130968930, 2130968941,
            2130968984, 2130969049, 2130969050, 2130969051, 2130969055,
            2130969060, 2130969077, 2130969078, 2130969081, 2130969082,
            2130969083, 2130969223, 2130969243, 2130969382, 2130969383,
            2130969384, 2130969385, 2130969388, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969573, 2130969574, 2130969575, 2130969599,
            2130969601, 2130969615, 2130969617, 2130969618, 2130969619,
            2130969644, 2130969645, 2130969646, 2130969647, 2130969710,
            2130969711, 2130969760, 2130969819, 2130969821, 2130969822,
            2130969823, 2130969825, 2130969826, 2130969827, 2130969828,
            2130969840, 2130969841, 2130969903, 2130969904, 2130969906,
            2130969907, 2130969944, 2130969958, 2130969959, 2130969960,
            2130969961, 2130969962, 2130969963, 2130969964, 2130969965,
            2130969966, 2130969967

    };

    public static final int[] styleableIds14 = new int[]{
            2130968665

    };

    public static final int[] styleableIds15 = new int[]{
            16843016, 2130968833, 2130968834, 2130968835

    };

    public static final int[] styleableIds16 = new int[]{
            16843015, 2130968751, 2130968761, 2130968762

    };

    public static final int[] styleableIds17 = new int[]{
            2130968678, 2130968679, 2130968707, 2130968901, 2130969069,
            2130969201, 2130969709, 2130969864

    };

    public static final int[] styleableIds18 = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969053,
            2130969058, 2130969480, 2130969687

    };

    public static final int[] styleableIds19 = new int[]{
            16842931, 16842996, 16842997, 16843137

    };

    public static final int[] styleableIds20 = new int[]{
            16843436, 16843437

    };

    public static final int[] styleableIds21 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232

    };

    /**
     * 23 entries, kept in the same ascending order as every other non-empty array here.
     */
    public static final int[] styleableIds22 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
            16843375, 2130968593, 2130968613, 2130968615, 2130968667,
            2130968968, 2130969235, 2130969237, 2130969555, 2130969685,
            2130969909

    };

    public static final int[] styleableIds23 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969605, 2130969743

    };

    /**
     * Three entries. 16843126 is also the second entry of styleableIds28.
     */
    public static final int[] styleableIds24 = new int[]{
            16843126, 16843465, 2130969563

    };

    public static final int[] styleableIds25 = new int[]{
            2130969729

    };

    public static final int[] styleableIds26 = new int[]{
            2130969565, 2130969571

    };

    /**
     * 27 entries.
     */
    public static final int[] styleableIds27 = new int[]{
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
            16843364, 2130968670, 2130968671, 2130968683, 2130968882,
            2130968958, 2130969042, 2130969203, 2130969208, 2130969216,
            2130969238, 2130969302, 2130969612, 2130969613, 2130969641,
            2130969642, 2130969643, 2130969748, 2130969757, 2130969939,
            2130969950

    };

    public static final int[] styleableIds28 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969600

    };

    /**
     * 14 entries.
     */
    public static final int[] styleableIds29 = new int[]{
            16843044, 16843045, 16843074, 2130969690, 2130969712,
            2130969758, 2130969759, 2130969761, 2130969873, 2130969874,
            2130969875, 2130969914, 2130969924, 2130969925

    };

    /**
     * 16 entries.
     */
    public static final int[] styleableIds30 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
            2130969186, 2130969195, 2130969796, 2130969852

    };

    /**
     * 30 entries. Besides the run shared with styleableIds1, it also has 2130969397, 2130969600,
     * 2130969749 and 2130969886 from that array.
     */
    public static final int[] styleableIds31 = new int[]{
            16842927, 16843072, 2130968752, 2130968890, 2130968891,
            2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968974, 2130969397, 2130969399, 2130969473, 2130969481,
            2130969544, 2130969545, 2130969600, 2130969749, 2130969751,
            2130969752, 2130969886, 2130969890, 2130969891, 2130969892,
            2130969893, 2130969894, 2130969895, 2130969897, 2130969898

    };

    public static final int[] styleableIds32 = new int[]{
            16842752, 16842970, 2130969567, 2130969570, 2130969863

    };

    public static final int[] styleableIds33 = new int[]{
            16842964, 2130968699, 2130968700

    };

    /**
     * Three entries. It is the last of the 34 arrays.
     */
    public static final int[] styleableIds34 = new int[]{
            16842960, 16842994, 16842995

    };

}
