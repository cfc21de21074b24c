/*
 * Looks up country and operator details by mobile country code (MCC) or mobile network code (MNC)
 * in a JSON raw resource, and formats prices. Each lookup reads the whole resource again, parses
 * it with Gson into countries that each hold operators, and returns the first match or null.
 * getPrice combines two of those lookups with a locale-aware currency formatter.
 */
package com.prilaro.mcoin.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.prilaro.mcoin.R;
import com.prilaro.mcoin.model.gson.CountriesWrapper;
import com.prilaro.mcoin.model.gson.Country;
import com.prilaro.mcoin.model.gson.Operator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;

public class OperatorCountryMapperUtils {

	private static final int OPERATOR_MAPPING_RESOURCE_IDENTIFIER = R.raw.operator_mapping;

	/**
	 * Returns the resource text with lines joined and line breaks dropped, since readLine strips
	 * them. Returns null if reading fails.
	 */
	private static String readRawResource(Context context, int r_id) {
		Resources r = context.getResources();
		InputStream is = r.openRawResource(r_id);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		StringBuilder entireFileText = new StringBuilder();

		String line = null;
		String output = null;
		try (br) {
			while ((line = br.readLine()) != null) {
				entireFileText.append(line);
			}
			output = entireFileText.toString();
		} catch (IOException e) {
			// output is only set after the loop finishes, so a read failure returns null.
			return output;
		}

		return output;
	}

	public static String getOperatorId(Context context, String MNC) {
		Gson gson;
		String rawData;
		CountriesWrapper countriesWrapper;

		//read operator mapping json from resources
		rawData = readRawResource(context, OPERATOR_MAPPING_RESOURCE_IDENTIFIER);

		//deserialise from json into android objects
		gson = new Gson();
		countriesWrapper = gson.fromJson(rawData, CountriesWrapper.class);


		for (Country country : countriesWrapper.countries) {
			for (Operator operator : country.operators) {
				// Searches the operators of every country. The first MNC match wins, whatever its
				// MCC.
				if (operator.mnc.equals(MNC)) {
					return operator.operatorId;
				}
			}
		}

		return null;
	}

	public static String getCountryId(Context context, String MCC) {
		Gson gson;
		String rawData;
		CountriesWrapper countriesWrapper;

		//read operator mapping json from resources
		rawData = readRawResource(context, OPERATOR_MAPPING_RESOURCE_IDENTIFIER);

		//deserialise from json into android objects
		gson = new Gson();
		countriesWrapper = gson.fromJson(rawData, CountriesWrapper.class);


		for (Country country : countriesWrapper.countries) {
			// Only the first country with this MCC is used.
			if (country.mcc.equals(MCC)) {
				return country.countryId;
			}
		}

		return null;
	}
	
	public static String getCurrencySymbol(Context context, String mcc) {

		Gson gson;
		String rawData;
		CountriesWrapper countriesWrapper;

		//read operator mapping json from resources
		rawData = readRawResource(context, OPERATOR_MAPPING_RESOURCE_IDENTIFIER);

		//deserialise from json into android objects
		gson = new Gson();
		countriesWrapper = gson.fromJson(rawData, CountriesWrapper.class);


		for (Country country : countriesWrapper.countries) {
			if (country.mcc.equals(mcc)) {
				return country.currencySymbol;
			}
		}

		return null;
	}

	public static String getLanguageCode(Context context, String mcc) {

		Gson gson;
		String rawData;
		CountriesWrapper countriesWrapper;

		//read operator mapping json from resources
		rawData = readRawResource(context, OPERATOR_MAPPING_RESOURCE_IDENTIFIER);

		//deserialise from json into android objects
		gson = new Gson();
		countriesWrapper = gson.fromJson(rawData, CountriesWrapper.class);


		for (Country country : countriesWrapper.countries) {
			if (country.mcc.equals(mcc)) {
				return country.languageCode;
			}
		}

		return null;
	}

	public static String getPrice(Context context, String mcc, String price) {
		String languageCode = getLanguageCode(context, mcc);
		String currencySymbol = getCurrencySymbol(context, mcc);
		// The language code must have the form "language-COUNTRY". For example, "en-US" becomes
		// Locale("en", "US"). A null code, or one with no hyphen, throws here.
		NumberFormat n = NumberFormat.getCurrencyInstance(new Locale(languageCode.split("-")[0], languageCode.split("-")[1]));
		// price is in hundredths of the unit, so "1500" is formatted as 15.0, for example
		// "$15.00".
		String totalAmount = n.format(Double.valueOf(price) / 100);
		// Replaces each run of characters other than digits, commas, dots and spaces with the
		// mapped symbol. For example, "$15.00" with "Rp" gives "Rp15.00". quoteReplacement keeps a
		// "$" or "\" in the symbol literal.
		return totalAmount.replaceAll("[^0-9,. ]+",Matcher.quoteReplacement(currencySymbol));
	}
}
