/*
 * Gson model for three rights flags read from keys AP05, AP03 and AP04. The fields are primitive
 * booleans, so a missing key reads as false rather than null.
 */
package com.evnemex.mcss.cross.check_hmac;

import com.google.gson.annotations.SerializedName;

public class RightsGroup{

	@SerializedName("AP05")
	private boolean aP05;

	@SerializedName("AP03")
	private boolean aP03;

	@SerializedName("AP04")
	private boolean aP04;

	public boolean isAP05(){
		return aP05;
	}

	public boolean isAP03(){
		return aP03;
	}

	public boolean isAP04(){
		return aP04;
	}
}
