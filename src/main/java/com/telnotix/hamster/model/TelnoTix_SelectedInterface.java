package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * Base for models that carry a selected state.
 */
public abstract class TelnoTix_SelectedInterface implements Serializable {

	/**
	 * Package-private field with abstract accessors, so each subclass decides whether to use it.
	 */
	boolean	selected;

	public abstract boolean isSelected();

	public abstract void setSelected(boolean value);


}
