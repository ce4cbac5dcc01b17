package com.dratevio.oc.dct;

public interface DCT{

	public static final double C1 = 0.98078528; // cos[pi/16] Pi/16
	public static final double C2 = 0.923879532; // cos[pi/8] pi/8
	public static final double C3 = 0.831469612; // cos[3pi/16] 3pi/16
	public static final double C4 = 0.707106781; // cos[pi/4] pi/4
	public static final double C5 = 0.555570233; // cos[5pi/16] 5pi/16
	public static final double C6 = 0.382683432; // cos[3pi/8] 3pi/8
	public static final double C7 = 0.195090322; // cos[7pi/16] 7pi/16
	
}
