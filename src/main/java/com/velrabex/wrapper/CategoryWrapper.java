/*
 * Plain serializable bean for a category's id and name, read back by VelraBex from
 * categoryWrapper.ser.
 */
package com.velrabex.wrapper;

import java.io.Serializable;

/**
 * Holds one category row as strings. Serializable, like the other wrappers.
 */
public class CategoryWrapper implements Serializable {

	/**
	 * Kept fixed so that stored files stay readable.
	 */
	private static final long serialVersionUID = 1L;

	private String id, name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
