/*
 * Holds shared lists of categories and calculator info in one lazily created instance, so callers
 * reach the same data through getInstance. Each getter returns the stored collection itself, not a
 * copy, so a change one caller makes is seen by every other caller. Each setter replaces the whole
 * collection, and callers holding the old reference keep the old one. Every collection starts
 * empty, not null.
 */
package com.velrabex.utils;

import com.velrabex.wrapper.CalculatorInfoWrapper;
import com.velrabex.wrapper.CategoryWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {
    private static DataManager myRef = null;
    /**
     * This class only stores the map: the keys and their lists come entirely from callers.
     */
    private HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap = new HashMap<String, ArrayList<CalculatorInfoWrapper>>();

    private ArrayList<CategoryWrapper> categoryArrayList = new ArrayList<CategoryWrapper>();

    private ArrayList<CalculatorInfoWrapper> calculatorInfoarrArrayList = new ArrayList<CalculatorInfoWrapper>();
    /**
     * The Pro and Lite favourite lists are separate objects; nothing here keeps them in step with
     * calculatorInfoarrArrayList or with each wrapper's isFav flag.
     */
    private ArrayList<CalculatorInfoWrapper> calculatorInfoWrappersProFav = new ArrayList<CalculatorInfoWrapper>();
    private ArrayList<CalculatorInfoWrapper> calculatorInfoWrappersLiteFav = new ArrayList<CalculatorInfoWrapper>();

    /**
     * The instance is created on the first call, and the same one is returned on every later call.
     */
    public static DataManager getInstance() {
        if (myRef == null) {
            myRef = new DataManager();
        }
        return myRef;
    }

    public HashMap<String, ArrayList<CalculatorInfoWrapper>> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap) {
        this.hashMap = hashMap;
    }

    public ArrayList<CategoryWrapper> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<CategoryWrapper> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    public ArrayList<CalculatorInfoWrapper> getCalculatorInfoarrArrayList() {
        return calculatorInfoarrArrayList;
    }

    public void setCalculatorInfoarrArrayList(ArrayList<CalculatorInfoWrapper> calculatorInfoarrArrayList) {
        this.calculatorInfoarrArrayList = calculatorInfoarrArrayList;
    }

    public ArrayList<CalculatorInfoWrapper> getCalculatorInfoWrappersProFav() {
        return calculatorInfoWrappersProFav;
    }

    public void setCalculatorInfoWrappersProFav(ArrayList<CalculatorInfoWrapper> calculatorInfoWrappersProFav) {
        this.calculatorInfoWrappersProFav = calculatorInfoWrappersProFav;
    }

    public ArrayList<CalculatorInfoWrapper> getCalculatorInfoWrappersLiteFav() {
        return calculatorInfoWrappersLiteFav;
    }

    public void setCalculatorInfoWrappersLiteFav(ArrayList<CalculatorInfoWrapper> calculatorInfoWrappersLiteFav) {
        this.calculatorInfoWrappersLiteFav = calculatorInfoWrappersLiteFav;
    }
}
