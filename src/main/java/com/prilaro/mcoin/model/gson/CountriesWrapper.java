package com.prilaro.mcoin.model.gson;

import java.util.List;

/** The whole operator mapping file: its list of countries. */
public class CountriesWrapper {
    public List<Country> countries;
}
