/*
 * Collects text helpers. Two static methods encode bytes as hex and read a stream into a String.
 * The instance methods reshape short strings: they insert a comma, reorder a date, replace "%20",
 * and split around a separator. The instance methods keep no state, so one StringManip can serve
 * any number of calls.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StringManip {
	static final byte[] HEX_CHAR_TABLE = {
		    (byte)'0', (byte)'1', (byte)'2', (byte)'3',
		    (byte)'4', (byte)'5', (byte)'6', (byte)'7',
		    (byte)'8', (byte)'9', (byte)'a', (byte)'b',
		    (byte)'c', (byte)'d', (byte)'e', (byte)'f'
		  };
	
	/**
	 * Each byte becomes two hex characters, high nibble first; an empty array gives "".
	 */
	public static String getHexString(byte[] raw) throws UnsupportedEncodingException 
	{
		  byte[] hex = new byte[2 * raw.length];
		  int index = 0;

		  for (byte b : raw) {
		    // Masking with 0xFF turns a negative byte into 0–255; for example, (byte)0xA5 gives v
		    // = 165, which splits into 10 and 5 and yields "a5".
		    int v = b & 0xFF;
		    hex[index++] = HEX_CHAR_TABLE[v >>> 4];
		    hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		  }

		  return new String(hex, "ASCII");
	}
	
	public StringManip()
	{
	}
	
	public String addCommas(String toConvert)
	{
		StringBuffer buff = new StringBuffer(toConvert);
		
		// Only one comma is added, three characters from the end; "1234567" becomes "1234,567" and
		// "123" is returned unchanged.
		if (buff.length() > 3)
		{
			buff.insert(buff.length() - 3, ",");
		}
		
		return buff.toString();
	}
	
	public String dateSplitter(String wideStr, String splitWith)
	{
		String newDateFormat = "";
		
		// Without the separator, the whole input is returned; before the separator, text that
		// already has "/" is returned as is.
		if (wideStr.contains(splitWith))
		{
			String dateSplit = wideStr.substring(0, wideStr.indexOf(splitWith));
			
			if (dateSplit.contains("/"))
			{
				return dateSplit;
			}
			
			// A string with no "/" is assumed to hold MM?DD?YYYY in fixed places; e.g. "12-31-2020
			// 10:00" split on " " gives "2020/12/31".
			String MM = dateSplit.substring(0, 2);
			String DD = dateSplit.substring(3, 5);
			String YYYY = dateSplit.substring(6);
			
			newDateFormat = YYYY + "/" + MM + "/" + DD;
		}
		else
		{
			newDateFormat = wideStr;
		}
		
		return newDateFormat;
	}
	
	public String formatPhoneNo(String myPhoneNumber)
	{
		// Trims, then turns each "%20" into "-"; for example, " 555%20123 " becomes "555-123".
		String modifiedString = myPhoneNumber.trim();
		
		if (modifiedString.contains("%20"))
		{
			modifiedString = modifiedString.replace("%20", "-");
		}
		
		return modifiedString;
	}
	
	public String formatSpace(String wideStr)
	{
		String formattedStr = "";
		
		// No trimming here, unlike formatPhoneNo; only "%20" is replaced, with a space.
		if (wideStr.contains("%20"))
		{
			formattedStr = wideStr.replace("%20", " ");
		}
		else
		{
			formattedStr = wideStr;
		}
		
		return formattedStr;
	}

	public String formattAddress(String srcAddress)
	{
		String newAddress = srcAddress.trim();
		if(newAddress.contains(" ")){
			// replaceAll takes a regex, but a single space matches literally; "12 Main St" becomes
			// "12+Main+St".
			newAddress = newAddress.replaceAll(" ", "+");
		}
		return newAddress;
	
	}
	
	public String splitWith(String wideStr, String splitWith)
	{
		String newDateFormat = "";
		
		if (wideStr.contains(splitWith))
		{
			// Skips exactly one character past the match, so with a longer separator its remaining
			// characters stay: "a, b" split on ", " gives " b".
			String dateSplit = wideStr.substring(wideStr.indexOf(splitWith) + 1);
			newDateFormat = dateSplit;
		}
		else
		{
			newDateFormat = wideStr;
		}
		
		return newDateFormat;
	}
	public String splitAfter(String wideStr, String splitWith)
	{
		String newDateFormat = "";
		
		if (wideStr.contains(splitWith))
		{
			// Keeps everything before the match; a match at index 0 gives an empty string.
			String dateSplit = wideStr.substring(0,wideStr.indexOf(splitWith));
			newDateFormat = dateSplit;
		}
		else
		{
			newDateFormat = wideStr;
		}
		
		return newDateFormat;
	}
	
	public static String inputStreamToString(InputStream inputStream) throws IOException
	{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		StringBuilder stringBuilder = new StringBuilder();
		while((line = bufferedReader.readLine()) != null)
		{
			// Each line gets "\n" appended, so "\r\n" endings become "\n" and the result always
			// ends with a newline unless the stream is empty.
			stringBuilder.append(line + "\n");
		}	
		
		// Closing the reader also closes the given InputStream, so callers must not reuse it.
		bufferedReader.close();
		return stringBuilder.toString();
	}
	
}
