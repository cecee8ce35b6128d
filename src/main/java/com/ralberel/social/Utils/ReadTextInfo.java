/*
 * Reads a text file from the app's private files directory as one string. The constructor opens
 * the stream, and read joins its lines without separators and then closes it. A missing file gives
 * an empty string, while an I/O error during reading gives "{}".
 */
package com.ralberel.social.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadTextInfo {
	
	private FileInputStream fis = null;

	public ReadTextInfo(Context mContext, String Path) {
		try {
			fis = mContext.openFileInput(Path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String read() {
		try {
			StringBuffer sb = new StringBuffer();
			if (fis != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(fis,"UTF-8");  
		        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);  
		        String str;  
		        while ((str = bufferedReader.readLine()) != null) {   
		        	 sb.append(str); 
		        }  
				// The stream is closed here, so a second call to read hits a closed stream and
				// returns "{}".
				fis.close();
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "{}";
	}
}
