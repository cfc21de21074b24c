package com.prilaro.mcoin.model.gson;

import java.util.List;

/** A country of the operator mapping; languageCode has the form "xx-YY". */
public class Country {
    public String mcc;
    public String countryId;
    public String currencySymbol;
    public String languageCode;
    public List<Operator> operators;
}
