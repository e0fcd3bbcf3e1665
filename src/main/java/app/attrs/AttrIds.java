/*
 * Holds twenty-five fixed tables of int values as public static final arrays, each filled once by
 * the static initializer when the class loads. Nothing here reads or changes them after that. Only
 * the reference is final, so writing an element of an array changes it for every reader. Within
 * every array the values run in ascending order.
 */
package app.attrs;

/**
 * Declared abstract with no constructor or methods of its own, so it cannot be instantiated
 * directly and serves only to hold the static arrays.
 */
public abstract class AttrIds
{
    /**
     * Each field is a blank static final, so Java requires it to be assigned exactly once in the
     * static block below; removing an assignment stops compilation.
     */
    public static final int[] ATTR_SET_A;
    public static final int[] ATTR_SET_B;
    public static final int[] ATTR_SET_C;
    public static final int[] ATTR_SET_D;
    public static final int[] ATTR_SET_E;
    public static final int[] ATTR_SET_F;
    public static final int[] ATTR_SET_G;
    public static final int[] ATTR_SET_H;
    public static final int[] ATTR_SET_I;
    public static final int[] ATTR_SET_J;
    public static final int[] ATTR_SET_K;
    public static final int[] ATTR_SET_L;
    public static final int[] ATTR_SET_M;
    public static final int[] ATTR_SET_N;
    public static final int[] ATTR_SET_O;
    public static final int[] ATTR_SET_P;
    public static final int[] ATTR_SET_Q;
    public static final int[] ATTR_SET_R;
    public static final int[] ATTR_SET_S;
    public static final int[] ATTR_SET_T;
    public static final int[] ATTR_SET_U;
    public static final int[] ATTR_SET_V;
    public static final int[] ATTR_SET_W;
    public static final int[] ATTR_SET_X;
    public static final int[] ATTR_SET_Y;
    
    static {
        // An entry is reached only by its position in its array, so inserting or removing a value
        // shifts the index of every later entry; adding a value in its ascending place keeps the
        // ordering the tables share.
        ATTR_SET_A = new int[] { 16843039, 16843840, 2130903117, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903134, 2130903135, 2130903136, 2130903451, 2130903717, 2130903719, 2130903720, 2130903723, 2130903804, 2130903807 };
        ATTR_SET_B = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903185, 2130903186, 2130903189, 2130903190, 2130903192, 2130903193, 2130903194, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903207, 2130903208, 2130903209, 2130903211, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903375, 2130903462, 2130903474, 2130903479, 2130903783, 2130903804, 2130903807, 2130903815, 2130903941, 2130903945 };
        ATTR_SET_C = new int[] { 2130903184, 2130903203, 2130903204, 2130903205, 2130903802, 2130903822, 2130903824 };
        ATTR_SET_D = new int[] { 2130903217, 2130903220 };
        ATTR_SET_E = new int[] { 2130903218, 2130903643, 2130903803 };
        ATTR_SET_F = new int[] { 2130903126, 2130903127 };
        // G holds a single value, the same one that opens F; the two arrays are separate objects,
        // so changing one leaves the other as it is.
        ATTR_SET_G = new int[] { 2130903126 };
        ATTR_SET_H = new int[] { 2130903516, 2130903601 };
        ATTR_SET_I = new int[] { 16843017, 16843264, 2130903447 };
        ATTR_SET_J = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903288, 2130903360, 2130903473, 2130903475, 2130903476, 2130903477, 2130903480, 2130903481, 2130903783, 2130903804, 2130903807, 2130903860, 2130903861 };
        ATTR_SET_K = new int[] { 2130903183, 2130903802, 2130903824 };
        ATTR_SET_L = new int[] { 16843277, 2130903312, 2130903313, 2130903314, 2130903315, 2130903703, 2130903773, 2130904033, 2130904034, 2130904035 };
        ATTR_SET_M = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903500, 2130903509, 2130903510, 2130903517, 2130903518, 2130903522 };
        // N's two values also end A and appear in B, J and X as well; each array keeps its own
        // copy, so an edit to a shared value has to be repeated in each of them.
        ATTR_SET_N = new int[] { 2130903804, 2130903807 };
        ATTR_SET_O = new int[] { 16843958, 16844159, 2130903600 };
        ATTR_SET_P = new int[] { 16842804, 16844159, 2130903600 };
        ATTR_SET_Q = new int[] { 2130903696, 2130903865, 2130903967 };
        ATTR_SET_R = new int[] { 2130903643 };
        ATTR_SET_S = new int[] { 2130903133 };
        ATTR_SET_T = new int[] { 2130903283, 2130903284, 2130903285, 2130903286, 2130903287, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293 };
        ATTR_SET_U = new int[] { 16843039, 2130903074, 2130903094, 2130903114, 2130903117, 2130903118, 2130903360, 2130903649 };
        ATTR_SET_V = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903435, 2130903444, 2130903916, 2130903944 };
        ATTR_SET_W = new int[] { 2130903942 };
        // X is the longest table; its values mostly come in consecutive runs, and like the others
        // it is stored in ascending order.
        ATTR_SET_X = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903387, 2130903457, 2130903458, 2130903459, 2130903460, 2130903465, 2130903466, 2130903467, 2130903468, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903742, 2130903743, 2130903744, 2130903761, 2130903762, 2130903763, 2130903804, 2130903807, 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903869, 2130903870, 2130903871 };
        ATTR_SET_Y = new int[] { 16842804, 2130903373, 2130903374 };
    }
}
