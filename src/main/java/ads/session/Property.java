/*
 * Holds a named string value plus string attributes, filled by package code and read through
 * getters. toString prints the name, then the value and attributes only when they are present.
 */
package ads.session;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A generic content holder, accessible from the Advert class. It is responsible to hold/retrieve string and name/value
 * pairs.
 */

@SuppressWarnings({"WeakerAccess",  "unused"})
public final class Property
{
    private final String name;
    private final HashMap<String, String> attributes = new HashMap<>();
    private String value;

//----------------------- Constructors -----------------------------------------------------------

    /*package*/ Property(String name, String value)
    {
        this.name = name;
        // A null value is stored as an empty string, though setValue stores whatever it is given.
        this.value = value != null ? value : "";
    }

    /*package*/ Property(String name, String value, String attrName, String attrValue)
    {
        this(name, value);
        addAttribute(attrName, attrValue);
    }

    /*package*/ void addAttribute(String name, String value)
    {
        // A repeated name overwrites the earlier value.
        attributes.put(name, value);
    }

//----------------------- Public Methods ---------------------------------------------------------

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /* package*/ void setValue(String value)
    {
    	this.value = value;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Property Name: ").append(name);
        // TextUtils.isEmpty also treats null as empty, so a value set to null by setValue is left
        // out.
        if (!TextUtils.isEmpty(value))
        {
            sb.append(", Value: ").append(value);
        }

        if (attributes.size() > 0)
        {
            sb.append(", Attributes:{");
            // Attributes appear in HashMap order, which is unspecified.
            for (Map.Entry<String, String> entry : attributes.entrySet())
            {
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
            }
            sb.append("}");
        }
        return sb.toString();
    }
}
