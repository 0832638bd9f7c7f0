/*
 * Carries one calculator record as string fields plus a favourite flag, with plain getters and
 * setters and no validation. FormullaAdapter reads the title and overview text from it to fill
 * each row. It implements Serializable so a whole instance can be written out and restored with
 * standard Java serialization.
 */
package com.velrabex.wrapper;

import java.io.Serializable;

public class CalculatorInfoWrapper implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
	 * compatible; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 2974783200529170861L;

	/**
	 * Ids are kept as Strings and are never parsed here, and every field is null until its setter
	 * runs.
	 */
	private String calculator_info_id, category_id, calculator_typ_ind,
			default_calculator_id, calculator_title, calculator_overview_txt,
			calculator_image, calculator_info;
	/**
	 * isFav starts false and changes only through setFav.
	 */
	private boolean isFav = false;

	public String getCalculator_info_id() {
		return calculator_info_id;
	}

	public void setCalculator_info_id(String calculator_info_id) {
		this.calculator_info_id = calculator_info_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCalculator_typ_ind() {
		return calculator_typ_ind;
	}

	public void setCalculator_typ_ind(String calculator_typ_ind) {
		this.calculator_typ_ind = calculator_typ_ind;
	}

	public String getDefault_calculator_id() {
		return default_calculator_id;
	}

	public void setDefault_calculator_id(String default_calculator_id) {
		this.default_calculator_id = default_calculator_id;
	}

	public String getCalculator_title() {

		return calculator_title;
	}

	public void setCalculator_title(String calculator_title) {
		this.calculator_title = calculator_title;
	}

	public String getCalculator_overview_txt() {
		return calculator_overview_txt;
	}

	public void setCalculator_overview_txt(String calculator_overview_txt) {
		this.calculator_overview_txt = calculator_overview_txt;
	}

	public String getCalculator_image() {
		return calculator_image;
	}

	public void setCalculator_image(String calculator_image) {
		this.calculator_image = calculator_image;
	}

	public String getCalculator_info() {
		return calculator_info;
	}

	public void setCalculator_info(String calculator_info) {
		this.calculator_info = calculator_info;
	}

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}
}
