/*
 * Resolves display text for resource keys through a translation map for one language domain, held
 * in ApplicationSharedData. The map is loaded lazily, copied into a HashMap, and then has
 * placeholders of the form %key$ replaced by the values of other entries. saveTranslation merges
 * incoming translations over the stored map, persists it with a timestamp and repeats that
 * substitution. Lookups use an Android string resource's text as the map key and fall back to that
 * text itself, or, for a few error and close keys, to a built-in resource text.
 */
package com.sytafen.go.controllers;

import android.app.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.sytafen.go.R;
import com.sytafen.go.data.custom.DomainDictionary;
import com.sytafen.go.data.model.Translation;
import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.Bitrate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class TranslationController {

    private DomainDictionary mDomain;

    /**
     * Null until getTranslationMap or saveTranslation runs; once filled, its values already have
     * %key$ references substituted.
     */
    private HashMap<String, String> mTranslationMap;
    private Application mApplication;
    private final ApplicationSharedData mApplicationSharedData;

    public TranslationController(Application app, ApplicationSharedData applicationSharedData) {
        mApplicationSharedData = applicationSharedData;
        mApplication = app;
        // The domain must be set before getTranslationMap, because loading reads the map for
        // mDomain.
        mDomain = DomainDictionary.createFromLanguage(applicationSharedData.getTranslationDomain());
        getTranslationMap();
        Timber.d("create new TC domain: " + mDomain.getLanguage());
    }

    public boolean doesTranslationMapExist(DomainDictionary domain) {
        return mApplicationSharedData.doesTranslationMapExist(domain);
    }

    public HashMap<String, String> getTranslationMap() {
        if (mTranslationMap == null) {
            // The copy, not the map returned by shared data, is what replaceKeyByValue rewrites in
            // place.
            mTranslationMap = new HashMap<>(mApplicationSharedData.getTranslationMap(mDomain));
            replaceKeyByValue();
        }
        return mTranslationMap;
    }

    public void saveTranslation(TranslationContainer translations) {
        // Rebuilds from storage rather than from the cached map, and incoming keys overwrite
        // existing ones; the map is saved before replaceKeyByValue, so storage keeps the raw %key$
        // placeholders and substitution is redone after every load.
        mTranslationMap = new HashMap<>(mApplicationSharedData.getTranslationMap(mDomain));

        for (Translation t : translations.getTranslation()) {
            mTranslationMap.put(t.getKey(), t.getValue());
        }
        mApplicationSharedData.saveTranslationMap(mTranslationMap, mDomain);
        mApplicationSharedData.saveTranslationTimestamp(mDomain);

        replaceKeyByValue();
    }

    public String getStringForKeyId(int id) {
        // The resource's own text is the lookup key, so a missing translation can fall back to it.
        String keyString = mApplication.getString(id);
        String value = null;
        if (keyString != null) {
            value = getTranslationMap().get(keyString);
            if (value != null) {
                return value;
            }
        }

        // Reached only when no translation exists: a few error and close ids use a built-in
        // TRANSLATION_ text, and any other id returns the key text unchanged.
        switch (id) {
            case R.string.GEN_ERR03:
                value = mApplication.getString(R.string.TRANSLATION_ERR03);
                break;
            case R.string.GEN_ERR04:
                value = mApplication.getString(R.string.TRANSLATION_ERR04);
                break;
            case R.string.GEN_ERR05:
                value = mApplication.getString(R.string.TRANSLATION_ERR05);
                break;
            case R.string.GEN_ERR06:
                value = mApplication.getString(R.string.TRANSLATION_ERR06);
                break;
            case R.string.GEN_ERR07:
                value = mApplication.getString(R.string.TRANSLATION_ERR07);
                break;
            case R.string.GEN_ERR09:
                value = mApplication.getString(R.string.TRANSLATION_ERR09);
                break;
            case R.string.GEN_CLOSE:
                value = mApplication.getString(R.string.TRANSLATION_CLOSE);
                break;
            default:
                value = keyString;
                break;
        }
        return value;
    }

    /**
     * Use this method instead of getTranslationMap().get().
     * @param key
     * @return translation value or original key if no value exists.
     */
    public String getString(String key) {
        if (key != null && getTranslationMap().containsKey(key)) {
            return getTranslationMap().get(key);
        }
        return key;
    }

    /**
     * Each Integer or String param replaces the first remaining match of % plus one digit plus $,
     * so params fill placeholders left to right whatever the digit; for example "%1$ of %2$" with
     * (3, 10) gives "3 of 10". Params of other types are skipped and leave their placeholder for
     * the next param.
     */
    public <T> String getStringForKeyIdWithParams(int id, T... params) {
        String str = getStringForKeyId(id);

        String res = str;
        for (T param : params) {
            if (param instanceof Integer) {
                res = res.replaceFirst("\\%[0-9]\\$", Integer.toString((Integer) param));
            }
            if (param instanceof String) {
                // replaceFirst treats $ and backslash in the replacement specially; if a String
                // param forms an invalid group reference it throws IllegalArgumentException, and
                // the whole result becomes empty.
                try {
                    res = res.replaceFirst("\\%[0-9]\\$", (String) param);
                } catch (IllegalArgumentException eu) {
                    eu.printStackTrace();
                    res = "";
                }
            }
        }
        return res;
    }

    private void replaceKeyByValue() {
        // replace keys by found values
        if (mTranslationMap != null) {
            // Matches one %, then characters none of which is followed by another %, then $; for
            // "Press %LOG_BUT02$ now" it finds "%LOG_BUT02$", and the name between the delimiters
            // is looked up as a key.
            Pattern pattern = Pattern.compile("%(.(?!%))*\\$");
            for (Map.Entry<String,String> entry : mTranslationMap.entrySet()) {
                String value = entry.getValue();
                List<String> stringsToReplace = new ArrayList<>();
                Matcher matcher = pattern.matcher(value);
                while (matcher.find()) {
                    stringsToReplace.add(matcher.group());
                }

                // Names that are not keys in the map stay in the text as written; String.replace
                // swaps every occurrence of a found reference.
                for (String stringToReplace : stringsToReplace) {
                    String mapKey = stringToReplace.substring(1, stringToReplace.length() - 1);
                    if (mTranslationMap.containsKey(mapKey)) {
                        value = value.replace(stringToReplace, mTranslationMap.get(mapKey));
                    }
                }
                // Putting over an existing key is not a structural change, so iterating the entry
                // set can continue; entries are visited in hash order in a single pass.
                mTranslationMap.put(entry.getKey(), value);
            }
        }
    }

    /**
     * Returns four labels in the fixed order LOG_BUT02 to LOG_BUT05, each translated when the map
     * has its resource text as key, otherwise the resource text itself.
     */
    public List<String> getLoginCountryList()
    {
        List<String> countries = new ArrayList<>();
        if (getTranslationMap().containsKey(mApplication.getString(R.string.LOG_BUT02)))
        {
            countries.add(getTranslationMap().get(mApplication.getString(R.string.LOG_BUT02)));
        } else
        {
            countries.add(mApplication.getString(R.string.LOG_BUT02));
        }

        if (getTranslationMap().containsKey(mApplication.getString(R.string.LOG_BUT03)))
        {
            countries.add(getTranslationMap().get(mApplication.getString(R.string.LOG_BUT03)));
        } else
        {
            countries.add(mApplication.getString(R.string.LOG_BUT03));
        }

        if (getTranslationMap().containsKey(mApplication.getString(R.string.LOG_BUT04)))
        {
            countries.add(getTranslationMap().get(mApplication.getString(R.string.LOG_BUT04)));
        } else
        {
            countries.add(mApplication.getString(R.string.LOG_BUT04));
        }

        if (getTranslationMap().containsKey(mApplication.getString(R.string.LOG_BUT05)))
        {
            countries.add(getTranslationMap().get(mApplication.getString(R.string.LOG_BUT05)));
        } else
        {
            countries.add(mApplication.getString(R.string.LOG_BUT05));
        }

        return countries;
    }

    public void translateMenu(Menu menu) {
        for(int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Each item's current title serves as the key, so titles without a translation stay as
            // they are.
            item.setTitle(getString(item.getTitle().toString()));
        }
    }

    /**
     * Persists the language and swaps the field; the cached map is not cleared here, and
     * saveTranslation is the method in this class that rebuilds it for the new domain.
     */
    public void setmDomain(DomainDictionary domainDictionary)
    {
        mApplicationSharedData.setTranslationDomain(domainDictionary.getLanguage());
        Timber.d("create new TC SET DOMAIN domain: " + domainDictionary.getLanguage());
        this.mDomain = domainDictionary;
    }

    public DomainDictionary getDomain()
    {
        return this.mDomain;
    }

    /**
     * Any value other than LOW, STANDARD or HIGH gets the AUTO label; each label goes through
     * getString, so an untranslated one shows the resource text.
     */
    public String getTranslationForBitrate(final Bitrate bitrate) {
        String result;
        switch (bitrate) {
            case LOW:
                result = getString(mApplication.getString(R.string.BITRATE_MODE_LOW));
                break;
            case STANDARD:
                result = getString(mApplication.getString(R.string.BITRATE_MODE_STANDARD));
                break;
            case HIGH:
                result = getString(mApplication.getString(R.string.BITRATE_MODE_HIGH));
                break;
            default:
                result = getString(mApplication.getString(R.string.BITRATE_MODE_AUTO));
                break;
        }
        return result;
    }
}
