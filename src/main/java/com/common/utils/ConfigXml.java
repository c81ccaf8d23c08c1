/*
 * Loads a configuration XML file into text and reads connection and login settings from it into
 * public fields. Callers pass the result of getXml to parseXml, which walks the document with an
 * Android pull parser. Each attribute on an Item element is copied by startElement, so with
 * several Item elements the last value for each attribute wins. Fields keep their empty defaults
 * when an attribute is missing.
 */
package com.common.utils;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public class ConfigXml {
	public String server="";
	public String port="";
	public String username="";
	public String password="";
	public String domain="";
	public String imsi="";
	public String information="";
	private String key=null;
	public boolean rememberPassword = false;
	
	/**
	 * Sizes the buffer from available() and reads once; on any exception the stack trace is
	 * printed and null is returned.
	 */
	public String getXml(String filename) throws IOException {
		String res = null;

		try {
			File f = new File(filename);
			InputStream instream = new FileInputStream(f);
			int length = instream.available();
			byte[] buffer = new byte[length];
			instream.read(buffer);
			res = new String(buffer, "UTF-8");
			instream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public void parseXml(String xmlString){
		// getBytes runs outside the try, so a null xmlString, such as getXml returns on failure,
		// throws here instead of being swallowed.
		InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
		try {
			//获得pull解析器对象
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			XmlPullParser parser = Xml.newPullParser();
			boolean done = false;
			//指定解析的输入
			parser.setInput(inputStreamReader);
			
			while (!done) {
				switch (parser.next()) {
				case XmlPullParser.START_DOCUMENT:
					Log.d("KXmlParser", "\u8d77\u59cb\u8282\u70b9\uff1a" + parser.getName());
					break;
				case XmlPullParser.START_TAG:
					startElement(parser);
					break;
				case XmlPullParser.TEXT:
					characters(parser);
					break;
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	public void startElement(XmlPullParser parser) throws Exception {
		key = parser.getName();
		// Attribute names match case-sensitively, and unknown ones are ignored.
		if (key.equals("Item")) {
			int count = parser.getAttributeCount();   //获得属性的个数
			Log.d("KXmlParser", "count"+count);
			for (int i = 0; i < count; i++) {
				String attrName = parser.getAttributeName(i);
				if(attrName.equals("server")) {
					server = parser.getAttributeValue(i);
				}
				else if(attrName.equals("port")) {
					port = parser.getAttributeValue(i);
				}
				else if(attrName.equals("username")) {
					username = parser.getAttributeValue(i);
				}
				else if(attrName.equals("password")) {
					password = parser.getAttributeValue(i);
				}
				else if(attrName.equals("domain")) {
					domain = parser.getAttributeValue(i);
				}
				else if(attrName.equals("imsi")) {
					imsi = parser.getAttributeValue(i);
				}
				else if(attrName.equals("information")) {
					information = parser.getAttributeValue(i);
				}
				else if(attrName.equals("remember")) {
					String temp =parser.getAttributeValue(i);
					// Only 'true', in any letter case, turns the flag on; any other value, such as
					// 'yes', clears it.
					if (temp.equalsIgnoreCase("true")){
						rememberPassword = true;
					}
					else {
						rememberPassword = false;
					}
				}

			}
		}
	}
	/**
	 * parseXml never calls this.
	 */
	public void endElement(XmlPullParser parser) {
	}
	public void characters(XmlPullParser parser) {
		Log.d("ConfigXml", parser.getText());
			key = null;

	}
}
