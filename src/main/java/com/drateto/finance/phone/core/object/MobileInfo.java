/*
 * Holds device, session and user-preference state as one lazily created shared instance, reached
 * through getInstance and replaced with setInstance or cleared with clearInstance. writeToParcel
 * flattens the object into an Android Parcel, and the Parcel constructor, called through
 * MobileInfoCreator, rebuilds it, so both must handle the same fields in the same order. Several
 * getters take a source code and choose between local values and the ACCInfo singleton.
 * isLoginExpired combines the background timestamps with the auto-logout index to decide when a
 * session has lapsed.
 */
package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.ParcelUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class MobileInfo
  implements Parcelable, Serializable
{
  /**
   * Android looks up this public static field by name to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new MobileInfoCreator();
  private static MobileInfo instance = null;
  /**
   * Fixed version id for Java serialization, since the class is Serializable as well as
   * Parcelable.
   */
  private static final long serialVersionUID = 9179682829743967896L;
  private boolean FO_Rule_Comfirm = true;
  private boolean VideoShow;
  private boolean Video_Voice = true;
  public boolean blockEMGFlag6;
  /**
   * The default of 4 points past the four-entry table that isLoginExpired uses unless getProdId(1)
   * is "ESUN". With the default, auto-logout therefore fires only for ESUN, at its fifth limit of
   * 4 h.
   */
  private int autoLogoutIndex = 4;
  /**
   * Starts as an empty Vector because the Parcel constructor fills it in place with readList
   * instead of assigning a new list.
   */
  private Vector alertArray = new Vector();
  private Hashtable alertInfo;
  private boolean flashingNameColumn;
  private String gid = "1";
  private boolean intoBG = false;
  /**
   * Time from System.currentTimeMillis when the app last went to the background; 0 means it never
   * did, and isLoginExpired then reports not expired.
   */
  private long intoBGTime = 0L;
  /**
   * Set by setWakeTime and used as the end of the background span once the app is back in the
   * foreground; it is not written to the parcel.
   */
  private long wakeTime = 0L;
  private boolean isGMA;
  private boolean isListPush = true;
  private boolean isNeedSoundPlay;
  private boolean isPush;
  private boolean isSecVersion;
  private boolean keepScreenOn;
  private String LGKey;
  private String MIN;
  private String[] marketMenuCode;
  private String[] marketMenuName;
  private boolean manualServerIP;
  private String mCustomGroupCode;
  private String mCustomGroupName;
  private HashMap soundMap;
  private String myTel;
  private boolean openOptionTel = false;
  private boolean openSaleTel = false;
  /**
   * ORDER_TEL and SERVICE_TEL start as empty strings, not null, until set.
   */
  private String ORDER_TEL = "";
  private String sessionID;
  private String prodID;
  private int debug;
  private String sn;
  private boolean trail;
  private String ua;
  private String unique;
  private String userId;
  private String vendor;
  public boolean CertificationNoticeMessage = true;
  private String directoryName;
  private int listCount = 0;
  private int menuMode;
  /**
   * Static, so every instance shares it, and reading a parcel overwrites it for all of them.
   */
  public static long serverTime = 0L;
  private String SERVICE_TEL = "";
  /**
   * Three rows of two; the tel accessors only touch column 1 of rows 0 to 2.
   */
  private String[][] tel = new String[3][2];
  private String market;

  private MobileInfo()
  {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering a
   * field on one side only shifts every later read. Field defaults are applied first, through
   * this(), and then overwritten, except wakeTime and soundMap, which keep 0 and null.
   */
  MobileInfo(Parcel in)
  {
    this();
    this.MIN = in.readString();
    this.myTel = in.readString();
    this.ua = in.readString();
    this.prodID = in.readString();
    this.debug = in.readInt();
    this.vendor = in.readString();
    this.sn = in.readString();
    this.unique = in.readString();
    this.sessionID = in.readString();
    // Assigns the static serverTime, so unparcelling replaces the value that every instance sees.
    serverTime = in.readLong();
    this.market = in.readString();
    this.marketMenuCode = in.createStringArray();
    this.marketMenuName = in.createStringArray();
    // Booleans travel as boxed values through writeValue and readValue and are unboxed here, so
    // the value in this slot must be a Boolean.
    this.isSecVersion = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.menuMode = in.readInt();
    this.keepScreenOn = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.CertificationNoticeMessage = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.flashingNameColumn = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.directoryName = in.readString();
    this.listCount = in.readInt();
    this.isListPush = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.autoLogoutIndex = in.readInt();
    this.intoBGTime = in.readLong();
    this.intoBG = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.openSaleTel = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.openOptionTel = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.LGKey = in.readString();
    this.gid = in.readString();
    this.tel = ParcelUtils.readStringArray2D(in);
    this.mCustomGroupName = in.readString();
    this.SERVICE_TEL = in.readString();
    this.ORDER_TEL = in.readString();
    this.mCustomGroupCode = in.readString();
    this.trail = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.isPush = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.alertInfo = ParcelUtils.readHashtable(in, String.class, String.class);
    in.readList(this.alertArray, String.class.getClassLoader());
    this.manualServerIP = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.FO_Rule_Comfirm = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.Video_Voice = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.VideoShow = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.isGMA = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.blockEMGFlag6 = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.userId = in.readString();
    this.isNeedSoundPlay = ((Boolean)in.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
  }

  /**
   * Builds the instance with field defaults on the first call; being synchronized, concurrent
   * first calls still end up sharing one object.
   */
  public static synchronized MobileInfo getInstance()
  {
    MobileInfo result;
    if (instance == null)
    {
      instance = new MobileInfo();
      result = instance;
    }
    else
    {
      result = instance;
    }
    return result;
  }

  public boolean isGMA()
  {
    return this.isGMA;
  }

  public boolean isVideoShow()
  {
    return this.VideoShow;
  }

  public void setVideoVoice(boolean videoVoice)
  {
    this.Video_Voice = videoVoice;
  }

  public boolean isVideoVoice()
  {
    return this.Video_Voice;
  }

  public void setFoRuleComfirm(boolean confirmed)
  {
    this.FO_Rule_Comfirm = confirmed;
  }

  public boolean isFoRuleComfirm()
  {
    return this.FO_Rule_Comfirm;
  }

  public void setServiceTel(String serviceTel)
  {
    this.SERVICE_TEL = serviceTel;
  }

  public String getServiceTel()
  {
    return this.SERVICE_TEL;
  }

  public void setOrderTel(String orderTel)
  {
    this.ORDER_TEL = orderTel;
  }

  public String getOrderTel()
  {
    return this.ORDER_TEL;
  }

  /**
   * Any argument that is not a MobileInfo, including null, is ignored and the current instance
   * stays.
   */
  public static synchronized void setInstance(Parcelable parcelable)
  {
    if ((parcelable instanceof MobileInfo))
      instance = (MobileInfo)parcelable;
  }

  /**
   * After this, the next getInstance call builds a fresh object with default values.
   */
  public static synchronized void clearInstance()
  {
    instance = null;
  }

  public void setSoundMap(HashMap soundMap)
  {
    this.soundMap = soundMap;
  }

  public HashMap getSoundMap()
  {
    return this.soundMap;
  }

  public void setTelFirst(String telFirst)
  {
    this.tel[0][1] = telFirst;
  }

  public String getTelFirst()
  {
    return this.tel[0][1];
  }

  public void setTelSecond(String telSecond)
  {
    this.tel[1][1] = telSecond;
  }

  public String getTelSecond()
  {
    return this.tel[1][1];
  }

  public void setTelThird(String telThird)
  {
    this.tel[2][1] = telThird;
  }

  public void setGid(String gid)
  {
    this.gid = gid;
  }

  public String getGid()
  {
    return this.gid;
  }

  /**
   * Writes the static field, so the value is shared by all instances, not just this one.
   */
  public void setServerTime(long time)
  {
    serverTime = time;
  }

  public long getServerTime()
  {
    return serverTime;
  }

  public boolean isOpenOptionTel()
  {
    return this.openOptionTel;
  }

  public void setPush(boolean push)
  {
    this.isPush = push;
  }

  public boolean isPushAllowed()
  {
    return this.isPush;
  }

  public void setIntoBGTime(long intoBGTime)
  {
    this.intoBGTime = intoBGTime;
  }

  public long getIntoBGTime()
  {
    return this.intoBGTime;
  }

  public void setIntoBG(boolean intoBG)
  {
    this.intoBG = intoBG;
  }

  public boolean isIntoBG()
  {
    return this.intoBG;
  }

  public void setAutoLogoutIndex(int autoLogoutIndex)
  {
    this.autoLogoutIndex = autoLogoutIndex;
  }

  public int getAutoLogoutIndex()
  {
    return this.autoLogoutIndex;
  }

  public void setListPush(boolean listPush)
  {
    this.isListPush = listPush;
  }

  public boolean isListPush()
  {
    return this.isListPush;
  }

  public void setListCount(int listCount)
  {
    this.listCount = listCount;
  }

  public int getListCount()
  {
    return this.listCount;
  }

  public void setMarket(String market)
  {
    this.market = market;
  }

  public String getMarket()
  {
    return this.market;
  }

  public void setMarketMenuCode(String[] marketMenuCode)
  {
    this.marketMenuCode = marketMenuCode;
  }

  public String[] getMarketMenuCode()
  {
    return this.marketMenuCode;
  }

  public void setMarketMenuName(String[] marketMenuName)
  {
    this.marketMenuName = marketMenuName;
  }

  public String[] getMarketMenuName()
  {
    return this.marketMenuName;
  }

  public void setSessionID(String sessionID)
  {
    this.sessionID = sessionID;
  }

  public void setDirectoryName(String directoryName)
  {
    this.directoryName = directoryName;
  }

  public String getDirectoryName()
  {
    return this.directoryName;
  }

  public void setKeepScreenOn(boolean keepScreenOn)
  {
    this.keepScreenOn = keepScreenOn;
  }

  public boolean isKeepScreenOn()
  {
    return this.keepScreenOn;
  }

  public void setMyTel(String myTel)
  {
    this.myTel = myTel;
  }

  public String getPhoneNumber()
  {
    return this.myTel;
  }

  public String getUa()
  {
    return this.ua;
  }

  public void setUa(String ua)
  {
    this.ua = ua;
  }

  /**
   * Only source 2 returns this object's prodID; every other value reads from the ACCInfo
   * singleton.
   */
  public String getProdId(int source)
  {
    String result;
    if (source == 2)
      result = this.prodID;
    else
      result = ACCInfo.getInstance().getTPProdID();
    return result;
  }

  public void setProdID(String prodID)
  {
    this.prodID = prodID;
  }

  /**
   * Uses the same source rule as getProdId: source 2 returns the locally set unique, and any other
   * value asks ACCInfo for its TP unique id.
   */
  public String getUnique(int source)
  {
    String result;
    if (source == 2)
      result = this.unique;
    else
      result = ACCInfo.getInstance().getTPUniqueID();
    return result;
  }

  public void setUnique(String unique)
  {
    this.unique = unique;
  }

  /**
   * Example: source 2 with prodID "X" gives "G:X". A null id is appended as "G:null".
   */
  public String getGroupKey(int source)
  {
    return new StringBuilder().append("G:").append(getProdId(source)).toString();
  }

  public int getDebug()
  {
    return this.debug;
  }

  public void setDebug(int debug)
  {
    this.debug = debug;
  }

  public String getVendor()
  {
    return this.vendor;
  }

  public void setVendor(String vendor)
  {
    this.vendor = vendor;
  }

  /**
   * Example: ua "abc" gives "G:abc".
   */
  public String getGroupUa()
  {
    return new StringBuilder().append("G:").append(getUa()).toString();
  }

  /**
   * Joins getGroupKey and sn with no separator. For example, source 2 with prodID "X" and sn "123"
   * gives "G:X123", and a null sn appears as "null".
   */
  public String getSnWithPrefix(int source)
  {
    return new StringBuilder().append(getGroupKey(source)).append(this.sn).toString();
  }

  public String getSn()
  {
    return this.sn;
  }

  public void setSn(String sn)
  {
    this.sn = sn;
  }

  public boolean isSecVersion()
  {
    return this.isSecVersion;
  }

  public void setSecVersion(boolean secVersion)
  {
    this.isSecVersion = secVersion;
  }

  public int getMenuMode()
  {
    return this.menuMode;
  }

  public void setMenuMode(int menuMode)
  {
    this.menuMode = menuMode;
  }

  public void setCustomGroupName(String customGroupName)
  {
    this.mCustomGroupName = customGroupName;
  }

  public void setCustomGroupCode(String customGroupCode)
  {
    this.mCustomGroupCode = customGroupCode;
  }

  public void setTrail(boolean trail)
  {
    this.trail = trail;
  }

  public boolean isTrail()
  {
    return this.trail;
  }

  public void setLGKey(String lgKey)
  {
    this.LGKey = lgKey;
  }

  public String getLGKey()
  {
    return this.LGKey;
  }

  public boolean isManualServerIP()
  {
    return this.manualServerIP;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  /**
   * An unset id comes back as an empty string, so callers can test its length without a null
   * check.
   */
  public String getUserId()
  {
    String result = this.userId;
    if (result == null)
      result = "";
    else
      result = this.userId;
    return result;
  }

  /**
   * The quote login (SYSLOGIN) hands out the USERID.
   */
  public boolean isLoggedIn()
  {
    return this.userId != null && this.userId.length() > 0;
  }

  /**
   * True once the app has stayed in the background longer than the auto-logout choice allows
   * (15 min, 30 min, 1 h, 2 h, and for ESUN also 4 h and 8 h).
   */
  public boolean isLoginExpired()
  {
    // The product code ACCInfo gives for source 1 picks the table: "ESUN" gets six limits, every
    // other code gets four. The entries are milliseconds, indexed by autoLogoutIndex.
    long[] limits = "ESUN".equals(getProdId(1))
        ? new long[] {900000L, 1800000L, 3600000L, 7200000L, 14400000L, 28800000L}
        : new long[] {900000L, 1800000L, 3600000L, 7200000L};
    // While the app is still in the background, the span runs to now; once it is back in the
    // foreground, the span runs to wakeTime. If wakeTime is still 0, the span is negative and the
    // result is false.
    long end = this.intoBG ? System.currentTimeMillis() : this.wakeTime;
    // Example: index 1, intoBGTime 1000000 and end 2800001 give a span of 1800001, which is over
    // 1800000, so the session has expired. An index outside the table, or an intoBGTime of 0,
    // yields false.
    return this.intoBGTime > 0L && this.autoLogoutIndex < limits.length
        && end - this.intoBGTime > limits[this.autoLogoutIndex];
  }

  /**
   * Going to the background records when, for the auto-logout checks (here and in NetworkHandle).
   */
  public void setForeground(boolean foreground)
  {
    // Coming to the foreground only clears intoBG and keeps intoBGTime, so isLoginExpired can
    // still measure the span against wakeTime.
    this.intoBG = !foreground;
    if (!foreground)
      this.intoBGTime = System.currentTimeMillis();
  }

  public void setWakeTime(long time)
  {
    this.wakeTime = time;
  }

  public boolean isTradeLoggedIn()
  {
    // True when the UserGroup singleton reports at least one logged-in user; this is independent
    // of userId.
    return !com.drateto.securities.object.UserGroup.getInstance().getLoggedInUsers().isEmpty();
  }

  public void setNeedSoundPlay(boolean needSoundPlay)
  {
    this.isNeedSoundPlay = needSoundPlay;
  }

  public boolean isNeedSoundPlay()
  {
    return this.isNeedSoundPlay;
  }

  /**
   * 0 signals that the parcel carries no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }

  public void setManualServerIP(boolean manualServerIP)
  {
    this.manualServerIP = manualServerIP;
  }

  /**
   * The field order here is the wire format that the Parcel constructor reads back, so keep the
   * two in step. wakeTime and soundMap are not written.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.MIN);
    dest.writeString(this.myTel);
    dest.writeString(this.ua);
    dest.writeString(this.prodID);
    dest.writeInt(this.debug);
    dest.writeString(this.vendor);
    dest.writeString(this.sn);
    dest.writeString(this.unique);
    dest.writeString(this.sessionID);
    dest.writeLong(serverTime);
    dest.writeString(this.market);
    dest.writeStringArray(this.marketMenuCode);
    dest.writeStringArray(this.marketMenuName);
    dest.writeValue(Boolean.valueOf(this.isSecVersion));
    dest.writeInt(this.menuMode);
    dest.writeValue(Boolean.valueOf(this.keepScreenOn));
    dest.writeValue(Boolean.valueOf(this.CertificationNoticeMessage));
    dest.writeValue(Boolean.valueOf(this.flashingNameColumn));
    dest.writeString(this.directoryName);
    dest.writeInt(this.listCount);
    dest.writeValue(Boolean.valueOf(this.isListPush));
    dest.writeInt(this.autoLogoutIndex);
    dest.writeLong(this.intoBGTime);
    dest.writeValue(Boolean.valueOf(this.intoBG));
    dest.writeValue(Boolean.valueOf(this.openSaleTel));
    dest.writeValue(Boolean.valueOf(this.openOptionTel));
    dest.writeString(this.LGKey);
    dest.writeString(this.gid);
    // tel and alertInfo go through ParcelUtils helpers, matched on the read side by
    // readStringArray2D and readHashtable.
    ParcelUtils.writeArray2D(dest, this.tel);
    dest.writeString(this.mCustomGroupName);
    dest.writeString(this.SERVICE_TEL);
    dest.writeString(this.ORDER_TEL);
    dest.writeString(this.mCustomGroupCode);
    dest.writeValue(Boolean.valueOf(this.trail));
    dest.writeValue(Boolean.valueOf(this.isPush));
    ParcelUtils.writeMap(dest, flags, this.alertInfo);
    // Read back with String's class loader into the already created alertArray.
    dest.writeList(this.alertArray);
    dest.writeValue(Boolean.valueOf(this.manualServerIP));
    dest.writeValue(Boolean.valueOf(this.FO_Rule_Comfirm));
    dest.writeValue(Boolean.valueOf(this.Video_Voice));
    dest.writeValue(Boolean.valueOf(this.VideoShow));
    dest.writeValue(Boolean.valueOf(this.isGMA));
    dest.writeValue(Boolean.valueOf(this.blockEMGFlag6));
    dest.writeString(this.userId);
    dest.writeValue(Boolean.valueOf(this.isNeedSoundPlay));
  }
}
