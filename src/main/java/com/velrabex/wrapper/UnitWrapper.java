/*
 * Holds one unit conversion entry as four strings: its id, the from unit, the calc value and the
 * to unit, with plain accessors. It is Serializable with a fixed serialVersionUID. UnitListener
 * hands one of these to its implementer.
 */
package com.velrabex.wrapper;

import java.io.Serializable;

public class UnitWrapper implements Serializable {
    private static final long serialVersionUID = -7038473652573564790L;

    /**
     * None of these strings is parsed or checked here, and each is null until set.
     */
    private String unit_conversion_id, unit_from, unit_calc, unit_to;

    public String getUnit_conversion_id() {
        return unit_conversion_id;
    }

    public void setUnit_conversion_id(String unit_conversion_id) {
        this.unit_conversion_id = unit_conversion_id;
    }

    public String getUnit_from() {
        return unit_from;
    }

    public void setUnit_from(String unit_from) {
        this.unit_from = unit_from;
    }

    public String getUnit_calc() {
        return unit_calc;
    }

    public void setUnit_calc(String unit_calc) {
        this.unit_calc = unit_calc;
    }

    public String getUnit_to() {
        return unit_to;
    }

    public void setUnit_to(String unit_to) {
        this.unit_to = unit_to;
    }
}
