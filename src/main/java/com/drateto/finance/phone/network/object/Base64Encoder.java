package com.drateto.finance.phone.network.object;

/**
 * Encode a byte array into a string.
 *
 */
public class Base64Encoder {

  static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
  

  /**
   *  Translates the specified byte array into a Base64 string.
   */
  public String encode(byte[] ba)
  {
    return encode(ba, 0, ba.length, null).toString();
  }

  /**
   *  Translates the specified byte array into a Base64 string as a char array.
   */
  public StringBuffer encode(byte[] ba, int offset, int len, StringBuffer output)
  {
	  
	  if(output == null){
		  output = new StringBuffer(ba.length * 3/2);
	  }
    
    //  Start encoding.
    int ctr = offset;
    final int lim = offset + len - 3;
    byte b1, b2, b3;
    while(ctr <= lim)
    {
      //  Get the next three bytes from the byte array to encode.
      b1 = ba[ctr++];
      b2 = ba[ctr++];
      b3 = ba[ctr++];
      
      //  strip off the first six-bits, and lookup the character in the alphabet
      //  then repeat for each successive six-bit grouping.
      //  the 0x3f mask is used to keep the bit pattern in b1 to only six-bits.
      //  the encoder will pad '=' characters if the encoded length is not 
      //  divisible by four.
      int word = (b1 & 0xff) << 16 | (b2 & 0xff) << 8 | (b3 & 0xff);
      output.append(ALPHABET[word >> 18 & 0x3f]);
      output.append(ALPHABET[word >> 12 & 0x3f]);
      output.append(ALPHABET[word >> 6 & 0x3f]);
      output.append(ALPHABET[word & 0x3f]);
    }
    
    if (ctr == offset + len - 2)
    {
      //  Two bytes were remaining to be encoded.
      b1 = ba[ctr++];
      b2 = ba[ctr++];
      int word = (b1 & 0xff) << 16 | (b2 & 0xff) << 8;
      output.append(ALPHABET[word >> 18 & 0x3f]);
      output.append(ALPHABET[word >> 12 & 0x3f]);
      output.append(ALPHABET[word >> 6 & 0x3f]);
      output.append('=');
    }
    else if (ctr == offset + len - 1)
    {
      //  One byte was remaining to be encoded.
      int word = (ba[ctr] & 0xff) << 16;
      output.append(ALPHABET[word >> 18 & 0x3f]);
      output.append(ALPHABET[word >> 12 & 0x3f]);
      output.append('=');
      output.append('=');
    }
    return output;
  }
}
