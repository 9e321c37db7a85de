/*
 * Computes MD5 digests as hex text. getMD5 and encode(String) return uppercase, and encode(byte[])
 * returns lowercase. The encode variants return null instead of throwing when MD5 is unavailable.
 */
package com.lorreno.opensdk.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
		
		/**
		 * MD5 加密方法1
		 * 
		 * getHexString -> 大写		
		 * */
		public static String getMD5(String val) throws NoSuchAlgorithmException{  
		     MessageDigest md5 = MessageDigest.getInstance("MD5");  
		     // getBytes uses the platform default charset, so the digest of non-ASCII text depends
		     // on it.
		     md5.update(val.getBytes());  		   		   		 
		     
		     byte[] m = md5.digest();
		     return StringUtils.getHexString(m).toUpperCase();  
		} 
		
		/**
		 * MD5 加密方法2
		 * 
		 * convertToHexString(md.digest()) -> 小写		
		 * */
		
		public static String encode(byte[] digests)
	    {
	        String retVal = null;
	        try
	        {
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            md.update(digests);

	            retVal = convertToHexString(md.digest());

	        }
	        catch(NoSuchAlgorithmException e)
	        {
	            e.printStackTrace();
	        }

	        return retVal;
	    }

	    public static String encode(String inValue)
	    {

	        // Null or empty input returns null without hashing.
	        if(TextUtils.isEmpty(inValue))
	        {
	            return null;
	        }

	        String retVal = null;
	        try
	        {
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            md.update(inValue.getBytes());

	            retVal = convertToHexString(md.digest());

	        }
	        catch(NoSuchAlgorithmException e)
	        {
	            e.printStackTrace();
	        }

	        return (null!=retVal?retVal.toUpperCase():retVal);
	    }

	    private static final byte[] hex =
	            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	    /**
	     * Writes two characters per byte, high nibble first. Masking with 0x0F removes sign
	     * extension, so byte 0xA7 (-89) gives "a7".
	     */
	    private static String convertToHexString(byte[] in)
	    {
	        byte[] retVal = new byte[in.length * 2];

	        int i = 0;

	        for(byte b : in)

	        {
	            retVal[i++] = hex[((b >> 4) & 0x0F)];
	            retVal[i++] = hex[(b & 0x0F)];
	        }

	        return new String(retVal);
	    }
	    
}
