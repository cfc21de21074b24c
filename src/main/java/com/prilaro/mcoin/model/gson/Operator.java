package com.prilaro.mcoin.model.gson;

/** A mobile operator of a country, by its MNC. */
public class Operator {
    public String mnc;
    public String operatorId;
}
