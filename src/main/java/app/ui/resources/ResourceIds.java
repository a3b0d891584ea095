/*
 * Keeps fixed attribute id arrays, one per widget or layout concern, for styled-attribute lookups
 * whose results are read back by position. Every array lists its ids in strictly ascending order,
 * and an id can appear in several arrays, each time at its own index.
 */
package app.ui.resources;

/** Attribute id arrays used when reading styled attributes. */
public final class ResourceIds {

	/**
	 * Position equals lookup index: here index 0 is 16842964 and index 8 is 2130969779. Keep
	 * ascending order, which styled-attribute lookups require; inserting an id in the middle
	 * shifts every later index, so any code reading by position must change with it.
	 */
	public static final int[] ButtonAttrs = {
		16842964,
		16843919,
		16844096,
		2130969033,
		2130969063,
		2130969353,
		2130969354,
		2130969355,
		2130969779
	};

	/**
	 * Three consecutive ids, read at indexes 0 to 2.
	 */
	public static final int[] CardAttrs = {
		2130969348,
		2130969349,
		2130969350
	};

	/**
	 * Twenty-seven ids; smaller values sort first, so 2130968662 is index 0 and 2130970008 is
	 * index 26.
	 */
	public static final int[] ChipAttrs = {
		2130968662,
		2130968675,
		2130968685,
		2130968686,
		2130968687,
		2130968688,
		2130968689,
		2130968691,
		2130968692,
		2130968693,
		2130968694,
		2130968695,
		2130968696,
		2130968697,
		2130968698,
		2130968699,
		2130968700,
		2130968701,
		2130969191,
		2130969192,
		2130969266,
		2130969457,
		2130969463,
		2130969546,
		2130969548,
		2130970007,
		2130970008
	};

	/**
	 * The one smaller id, 16843065, must stay at index 0 to keep the order ascending.
	 */
	public static final int[] DialogAttrs = {
		16843065,
		2130969178,
		2130969215,
		2130969220,
		2130969476,
		2130969703,
		2130969705,
		2130969967,
		2130969970,
		2130969977
	};

	/**
	 * 2130969670 and 2130969678 end this array at indexes 3 and 4; the same pair forms
	 * DividerAttrs and recurs in many other arrays at different indexes.
	 */
	public static final int[] DrawerAttrs = {
		16843072,
		2130968915,
		2130969231,
		2130969670,
		2130969678
	};

	/**
	 * Twenty-four ids: the three smaller values take indexes 0 to 2 and 2130969702 is last at
	 * index 23.
	 */
	public static final int[] EditTextAttrs = {
		16843039,
		16843040,
		16843840,
		2130968683,
		2130968710,
		2130968711,
		2130968712,
		2130968713,
		2130968714,
		2130968716,
		2130968717,
		2130968718,
		2130968719,
		2130969155,
		2130969404,
		2130969405,
		2130969406,
		2130969559,
		2130969561,
		2130969562,
		2130969566,
		2130969670,
		2130969678,
		2130969702
	};

	/**
	 * Eleven consecutive ids from 2130968769 to 2130968779, so each index equals the id minus
	 * 2130968769.
	 */
	public static final int[] FabAttrs = {
		2130968769,
		2130968770,
		2130968771,
		2130968772,
		2130968773,
		2130968774,
		2130968775,
		2130968776,
		2130968777,
		2130968778,
		2130968779
	};

	/**
	 * Forty-two ids, second only to ComponentAttrs; 2130969670 and 2130969678 sit here at indexes
	 * 37 and 38.
	 */
	public static final int[] ImageViewAttrs = {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968789,
		2130968790,
		2130968794,
		2130968795,
		2130968798,
		2130968799,
		2130968800,
		2130968802,
		2130968803,
		2130968804,
		2130968805,
		2130968806,
		2130968807,
		2130968808,
		2130968813,
		2130968814,
		2130968815,
		2130968817,
		2130968833,
		2130968834,
		2130968835,
		2130968836,
		2130968837,
		2130968838,
		2130968839,
		2130969049,
		2130969179,
		2130969195,
		2130969199,
		2130969642,
		2130969670,
		2130969678,
		2130969711,
		2130969886,
		2130969901
	};

	/**
	 * Seven ids; 2130969667 and 2130969736 sit at indexes 4 and 6 here but at 2 and 3 in
	 * TooltipAttrs.
	 */
	public static final int[] ListItemAttrs = {
		2130968788,
		2130968809,
		2130968810,
		2130968811,
		2130969667,
		2130969735,
		2130969736
	};

	public static final int[] MenuAttrs = {
		2130969216,
		2130969218,
		2130969219
	};

	public static final int[] NavAttrs = {
		2130968829,
		2130968832
	};

	/**
	 * 2130969435 is index 1 here and index 0 in GravityAttrs, its only entry.
	 */
	public static final int[] PopupAttrs = {
		2130968830,
		2130969435,
		2130969668
	};

	/**
	 * Twenty-four ids; a run of eight consecutive values, 2130969065 to 2130969072, fills indexes
	 * 4 to 11.
	 */
	public static final int[] ProgressAttrs = {
		2130968844,
		2130968845,
		2130968846,
		2130968938,
		2130969065,
		2130969066,
		2130969067,
		2130969068,
		2130969069,
		2130969070,
		2130969071,
		2130969072,
		2130969080,
		2130969148,
		2130969462,
		2130969650,
		2130969652,
		2130969780,
		2130969937,
		2130969939,
		2130969940,
		2130969947,
		2130969950,
		2130969953
	};

	public static final int[] RadioAttrs = {
		2130969278,
		2130969279
	};

	/**
	 * 2130969033 is index 1 here but index 3 in ButtonAttrs, so an index is never shared between
	 * arrays by assumption.
	 */
	public static final int[] RatingAttrs = {
		2130968843,
		2130969033,
		2130969073,
		2130969074,
		2130969179,
		2130969711,
		2130969724
	};

	public static final int[] SearchAttrs = {
		2130968708,
		2130968709
	};

	/**
	 * Its single id is the same as index 0 of SearchAttrs.
	 */
	public static final int[] SeekBarAttrs = {
		2130968708
	};

	public static final int[] SpinnerAttrs = {
		2130969248,
		2130969358
	};

	public static final int[] SwitchAttrs = {
		16843017,
		16843264,
		2130969150
	};

	public static final int[] TabAttrs = {
		2130969213,
		2130969217,
		2130969976
	};

	/**
	 * Two smaller ids come first, then 2130969025, then four consecutive ids at indexes 3 to 6.
	 */
	public static final int[] TextAppearanceAttrs = {
		16843296,
		16843916,
		2130969025,
		2130969730,
		2130969731,
		2130969732,
		2130969733
	};

	/**
	 * Twenty-two ids; the six smaller values fill indexes 0 to 5.
	 */
	public static final int[] ToolbarAttrs = {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968683,
		2130968684,
		2130968949,
		2130969033,
		2130969194,
		2130969196,
		2130969197,
		2130969198,
		2130969200,
		2130969201,
		2130969642,
		2130969670,
		2130969678,
		2130969781,
		2130969782,
		2130969952
	};

	public static final int[] TooltipAttrs = {
		16842766,
		2130968787,
		2130969667,
		2130969736
	};

	/**
	 * Eleven ids; the last three, 2130970038 to 2130970040, take indexes 8 to 10.
	 */
	public static final int[] ViewPagerAttrs = {
		16843277,
		2130968683,
		2130968979,
		2130968980,
		2130968981,
		2130968982,
		2130969543,
		2130969620,
		2130970038,
		2130970039,
		2130970040
	};

	/**
	 * The ids 16843191 to 16843194 sit at indexes 0 to 3 here and at 1 to 4 in ToolbarAttrs.
	 */
	public static final int[] WidgetAttrs = {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969229,
		2130969241,
		2130969242,
		2130969249,
		2130969250,
		2130969255
	};

	/**
	 * Eleven ids; index 5 (2130968759) and index 10 (2130970003) are the two entries of
	 * ColorStateAttrs.
	 */
	public static final int[] CheckBoxAttrs = {
		16843015,
		2130968749,
		2130968751,
		2130968753,
		2130968754,
		2130968759,
		2130968780,
		2130968796,
		2130969051,
		2130969058,
		2130970003
	};

	public static final int[] ColorStateAttrs = {
		2130968759,
		2130970003
	};

	public static final int[] DividerAttrs = {
		2130969670,
		2130969678
	};

	/**
	 * Shares its last two ids with GridAttrs; only index 0 differs.
	 */
	public static final int[] FrameAttrs = {
		16843958,
		16844159,
		2130969357
	};

	public static final int[] GridAttrs = {
		16842804,
		16844159,
		2130969357
	};

	public static final int[] HeaderAttrs = {
		2130968683,
		2130968831,
		2130969260
	};

	public static final int[] LinearAttrs = {
		2130969376,
		2130969378,
		2130969537,
		2130969790,
		2130969938
	};

	public static final int[] MarginAttrs = {
		16843093,
		16843097,
		16843173,
		2130969403,
		2130969670
	};

	/**
	 * Sixteen ids; 2130969252 to 2130969255 run consecutively at indexes 10 to 13.
	 */
	public static final int[] PaddingAttrs = {
		2130968630,
		2130968683,
		2130969033,
		2130969227,
		2130969228,
		2130969233,
		2130969234,
		2130969238,
		2130969239,
		2130969240,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969265,
		2130969470
	};

	public static final int[] GravityAttrs = {
		2130969435
	};

	/**
	 * One-element array, read at index 0 only.
	 */
	public static final int[] StrokeAttrs = {
		2130968715
	};

	/**
	 * Ten ids with a gap after 2130968948, so index 5 holds 2130968950.
	 */
	public static final int[] ScrollAttrs = {
		2130968944,
		2130968945,
		2130968946,
		2130968947,
		2130968948,
		2130968950,
		2130968951,
		2130968952,
		2130968953,
		2130968954
	};

	/**
	 * Seven consecutive ids at indexes 0 to 6, then four ids that also appear in ToolbarAttrs.
	 */
	public static final int[] ShapeAttrs = {
		2130968931,
		2130968932,
		2130968933,
		2130968934,
		2130968935,
		2130968936,
		2130968937,
		2130969670,
		2130969678,
		2130969781,
		2130969782
	};

	/**
	 * Its first five ids match the first five of EditTextAttrs, so both arrays read those at the
	 * same indexes.
	 */
	public static final int[] SliderAttrs = {
		16843039,
		16843040,
		16843840,
		2130968683,
		2130968710,
		2130968943,
		2130969670,
		2130969678
	};

	public static final int[] TextInputAttrs = {
		16843039,
		2130968628,
		2130968652,
		2130968680,
		2130968683,
		2130968684,
		2130969033,
		2130969455,
		2130969670,
		2130969678
	};

	public static final int[] VisibilityAttrs = {
		2130970003
	};

	public static final int[] TransitionAttrs = {
		16842754,
		16842994,
		16843087
	};

	/**
	 * Ids run consecutively from 2130969807 at index 0 to 2130969828 at index 21; after that the
	 * run skips values, so 2130969830 is index 22.
	 */
	public static final int[] ThemeAttrs = {
		2130969807,
		2130969808,
		2130969809,
		2130969810,
		2130969811,
		2130969812,
		2130969813,
		2130969814,
		2130969815,
		2130969816,
		2130969817,
		2130969818,
		2130969819,
		2130969820,
		2130969821,
		2130969822,
		2130969823,
		2130969824,
		2130969825,
		2130969826,
		2130969827,
		2130969828,
		2130969830,
		2130969831,
		2130969833,
		2130969834,
		2130969835
	};

	/**
	 * Sixteen ids; the twelve smaller values come first, so 2130969136 is index 12.
	 */
	public static final int[] TextViewAttrs = {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969136,
		2130969146,
		2130969841,
		2130969896
	};

	public static final int[] ElevationAttrs = {
		2130969891
	};

	/**
	 * The largest array, seventy-four ids; 16842766 is index 0 and 2130969798 is index 73.
	 */
	public static final int[] ComponentAttrs = {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968731,
		2130968732,
		2130968733,
		2130968734,
		2130968735,
		2130968736,
		2130968737,
		2130968738,
		2130968739,
		2130968740,
		2130968741,
		2130968955,
		2130968956,
		2130968957,
		2130968958,
		2130968959,
		2130968960,
		2130968964,
		2130968965,
		2130969039,
		2130969040,
		2130969041,
		2130969042,
		2130969043,
		2130969044,
		2130969045,
		2130969046,
		2130969052,
		2130969053,
		2130969054,
		2130969055,
		2130969056,
		2130969057,
		2130969059,
		2130969060,
		2130969064,
		2130969174,
		2130969175,
		2130969176,
		2130969177,
		2130969185,
		2130969186,
		2130969187,
		2130969188,
		2130969570,
		2130969571,
		2130969572,
		2130969573,
		2130969574,
		2130969585,
		2130969586,
		2130969587,
		2130969604,
		2130969605,
		2130969606,
		2130969670,
		2130969678,
		2130969761,
		2130969762,
		2130969763,
		2130969764,
		2130969765,
		2130969766,
		2130969767,
		2130969796,
		2130969797,
		2130969798
	};

	/**
	 * Three ids; 16842804 is index 0, as it is in ImageViewAttrs and GridAttrs.
	 */
	public static final int[] SpacingAttrs = {
		16842804,
		2130969047,
		2130969048
	};
}
