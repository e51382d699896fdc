/*
 * Holds a title, content and date as three strings with plain accessors; the date stays text, so
 * nothing here parses or validates it.
 */
package com.telnotix.hamster.model;

public class TelnoTix_SWEEP_HISTORY {

	private String	sweep_content;
	private String	sweep_date;
	private String	sweep_title;


	public String getSweep_content(){
		return sweep_content;
	}

	public String getSweep_date(){
		return sweep_date;
	}

	public String getSweep_title(){
		return sweep_title;
	}

	public void setSweep_content(String sweep_content){
		this.sweep_content = sweep_content;
	}

	public void setSweep_date(String sweep_date){
		this.sweep_date = sweep_date;
	}

	public void setSweep_title(String sweep_title){
		this.sweep_title = sweep_title;
	}

}
