/*
 * Computes a forward 8x8 two-dimensional DCT with a fast separable scheme. It runs one pass over
 * the rows, then one over the columns, each built from pairwise sums and differences weighted by
 * the cosine constants C1–C7 from DCT.
 */
package com.dratevio.oc.dct;

/**
     * 8x8二维离散余弦变换的快速算法(FAST DCT)
     * 
     * 先对每行做一维变换，再对每列做一维变换
     */ 
public class FDCT implements DCT {

	/** 对8x8块做正向DCT，输入数组不被修改
	 * 
	 * @return 变换后的数组
	 */ 
	public static double[][] fDctTransform(double ablk[][]) {
		
		// Work on a copy so the caller's array stays unchanged. The input must be at least 8x8, or
		// indexing throws ArrayIndexOutOfBoundsException.
		double blk[][] = new double[8][8];

		for (int lp = 0; lp < 8; lp++) {
			for (int i = 0; i < 8; i++) {
				blk[lp][i] = ablk[lp][i];
			}
		}

		for (int i = 0; i <= 7; i++) {
			double s07 = blk[i][0] + blk[i][7];
			double s16 = blk[i][1] + blk[i][6];
			double s25 = blk[i][2] + blk[i][5];
			double s34 = blk[i][3] + blk[i][4];

			double s0734 = s07 + s34;
			double s1625 = s16 + s25;
			double d07 = blk[i][0] - blk[i][7];
			double d16 = blk[i][1] - blk[i][6];
			double d25 = blk[i][2] - blk[i][5];
			double d34 = blk[i][3] - blk[i][4];
			double d0734 = s07 - s34;
			double d1625 = s16 - s25;

			// Writing back into the same row is fine because every input value was already read
			// into locals. The 0.5 factor together with C4 on the DC term gives orthonormal
			// scaling.
			blk[i][0] = 0.5 * (C4 * (s0734 + s1625));
			blk[i][1] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			blk[i][2] = 0.5 * (C2 * d0734 + C6 * d1625);
			blk[i][3] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			blk[i][4] = 0.5 * (C4 * (s0734 - s1625));
			blk[i][5] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			blk[i][6] = 0.5 * (C6 * d0734 - C2 * d1625);
			blk[i][7] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);
		}

		// The columns are transformed from the row results. For an all-ones block, each row's DC
		// term is 0.5*C4*8 ≈ 2.828, and this pass turns it into 2.828*2.828 ≈ 8.0, with every
		// other coefficient 0.
		for (int i = 0; i <= 7; i++) {
			double s07 = blk[0][i] + blk[7][i];
			double s16 = blk[1][i] + blk[6][i];
			double s25 = blk[2][i] + blk[5][i];
			double s34 = blk[3][i] + blk[4][i];

			double s0734 = s07 + s34;
			double s1625 = s16 + s25;
			double d07 = blk[0][i] - blk[7][i];
			double d16 = blk[1][i] - blk[6][i];
			double d25 = blk[2][i] - blk[5][i];
			double d34 = blk[3][i] - blk[4][i];
			double d0734 = s07 - s34;
			double d1625 = s16 - s25;

			blk[0][i] = 0.5 * (C4 * (s0734 + s1625));
			blk[1][i] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			blk[2][i] = 0.5 * (C2 * d0734 + C6 * d1625);
			blk[3][i] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			blk[4][i] = 0.5 * (C4 * (s0734 - s1625));
			blk[5][i] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			blk[6][i] = 0.5 * (C6 * d0734 - C2 * d1625);
			blk[7][i] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);
		}
		return blk;
	}

}
