/*
 * Keeps one shared map from numeric string ids to CallbackEntry objects, along with helpers for
 * random tokens and hex-and-XOR string decoding. getInstance creates the shared registry the first
 * time it is asked for. register takes the next value of a static counter, stores the entry under
 * that number as a string and returns the string, which callers then pass to get and remove. The
 * counter is static, so ids keep rising across every registry instance in the process.
 */
package unnamed;

import java.util.HashMap;

public class CallbackRegistry
{
  private static int counter = 0;
  public static CallbackRegistry instance;
  public HashMap<String, CallbackEntry> callbacks;
  public final String alphabet;

  public CallbackRegistry()
  {
    this.callbacks = new HashMap();
    this.alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  }

  public static CallbackRegistry getInstance()
  {
    if (instance == null)
      instance = new CallbackRegistry();
    return instance;
  }

  public CallbackEntry get(String paramString)
  {
    return this.callbacks.get(paramString);
  }

  public static int nextCounter()
  {
    return ++counter;
  }

  public String register(CallbackEntry paramCallbackEntry)
  {
    // The counter is pre-incremented from 0, so the first id handed out is "1".
    int i = nextCounter();
    try
    {
      this.callbacks.put(i + "", paramCallbackEntry);
      return i + "";
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return i + "";
  }

  public void remove(String paramString)
  {
    this.callbacks.remove(paramString);
  }

  public String randomToken()
  {
    int i = 0;
    // For r in [0,1), the length is ceil(20r + 3), so from 3 to 23 characters; r = 0.5 gives 13.
    int j = (int)Math.ceil(20.0D * Math.random() + 3.0D);
    char[] arrayOfChar = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    int k = arrayOfChar.length;
    StringBuffer localStringBuffer = new StringBuffer();
    while (i < j)
    {
      // Truncating Math.random() times 62 gives an index from 0 to 61, so each character comes
      // from the 62 letters and digits.
      localStringBuffer.append(arrayOfChar[((int)(Math.random() * k))]);
      i++;
    }
    return localStringBuffer.toString();
  }

  public String decrypt(String paramString1, String paramString2)
  {
    return xorDecode(paramString1, paramString2);
  }

  // Hex-decodes the first argument and XORs each byte with the repeating key.
  private String xorDecode(String paramString1, String paramString2)
  {
    assert (paramString1.length() % 2 == 0);
    StringBuilder localStringBuilder = new StringBuilder();
    int i = paramString2.length();
    int j = 0;
    int k = 0;
    int m = paramString1.length();
    // Each pair of hex digits becomes one character, and the loop runs m/2 times, so an odd
    // trailing digit is ignored. The key index wraps by the key length, so a 3-character key is
    // used at positions 0,1,2,0,1 and so on; the key must not be empty.
    while (k < m / 2)
    {
      localStringBuilder.append((char)(Integer.parseInt(paramString1.substring(k * 2, 2 + k * 2), 16) ^ paramString2.charAt(j)));
      j = (j + 1) % i;
      k++;
    }
    return localStringBuilder.toString();
  }
}
