package com.garlaza.garlaza.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garlaza.garlaza.utils.arecode.AreaCodeModel;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Calling codes of countries and regions, taken from libphonenumber's metadata.
 */
public class Utils {

    /** Region used when neither the SIM, the network nor the locale names a known one. */
    private static final String DEFAULT_REGION = "US";

    /**
     * The device's own calling code without "+", e.g. "86": from the SIM's country, else the
     * network's, else the locale's.
     */
    public static String getAreaCode(Context context) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String> regions = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            regions.add(tm.getSimCountryIso());
            regions.add(tm.getNetworkCountryIso());
        }
        regions.add(Locale.getDefault().getCountry());
        for (String region : regions) {
            if (!TextUtils.isEmpty(region)) {
                int code = util.getCountryCodeForRegion(region.toUpperCase(Locale.US));
                if (code != 0) {
                    return String.valueOf(code);
                }
            }
        }
        return String.valueOf(util.getCountryCodeForRegion(DEFAULT_REGION));
    }

    /**
     * Every region libphonenumber knows, named in the app's language and sorted by initial letter
     * and name.
     */
    public static List<AreaCodeModel> getAreaCodeList(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<AreaCodeModel> list = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            Locale place = new Locale("", region);
            String name = place.getDisplayCountry(locale);
            String letter = initial(name);
            if ("#".equals(letter)) {
                // Names in a non-Latin script are indexed by their English initial.
                letter = initial(place.getDisplayCountry(Locale.ENGLISH));
            }
            list.add(new AreaCodeModel(region, name,
                    String.valueOf(util.getCountryCodeForRegion(region)), letter));
        }
        final Collator collator = Collator.getInstance(locale);
        Collections.sort(list, new Comparator<AreaCodeModel>() {
            @Override
            public int compare(AreaCodeModel a, AreaCodeModel b) {
                int byLetter = a.getLetter().compareTo(b.getLetter());
                return byLetter != 0 ? byLetter : collator.compare(a.getName(), b.getName());
            }
        });
        return list;
    }

    private static String initial(String name) {
        if (!TextUtils.isEmpty(name)) {
            char c = Normalizer.normalize(name.substring(0, 1), Normalizer.Form.NFD)
                    .toUpperCase(Locale.US).charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
