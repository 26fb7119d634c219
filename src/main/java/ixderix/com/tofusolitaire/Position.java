/*
 * Holds pixel bounds for five horizontal regions named p, a, b, c and d, which share one vertical
 * span from 55 to 147.
 */
package ixderix.com.tofusolitaire;

public class Position {


	int position_top = 55;
	int position_bottom = 147;
	int position_p_left;
	int position_p_right;
	
	int position_a_left;
	int position_a_right;
	
	int position_b_left;
	int position_b_right;
	
	int position_c_left;
	int position_c_right;
	
	int position_d_left;
	int position_d_right;
	

	/**
	 * Layout 1 puts p at 78–141, ahead of a–d; layout 2 starts a–d at 5 and puts p at 335–398.
	 * Each region is 63 wide, with 5-pixel gaps from a to d, and any other value leaves the bounds
	 * unchanged.
	 */
	void setPotition(int x){
		switch (x) {
		case 1:
			position_p_left = 78;
			position_p_right = 141;
			
			position_a_left = 204;
			position_a_right = 267;
			
			position_b_left = 272;
			position_b_right = 335;
			
			position_c_left = 340;
			position_c_right = 403;
			
			position_d_left = 408;
			position_d_right = 471;
			
			break;
			
		case 2:
			position_p_left = 335;
			position_p_right = 398;
			
			position_a_left = 5;
			position_a_right = 68;
			
			position_b_left = 73;
			position_b_right = 136;
			
			position_c_left = 141;
			position_c_right = 204;
			
			position_d_left = 209;
			position_d_right = 272;
			
			break;
		}
		
	}


}
