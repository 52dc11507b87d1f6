package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.ParcelUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Process-wide singleton holding device, session and display settings. It can be passed as a
 * Parcelable or a Serializable. serverTime is static, so it is shared by every instance and is
 * left out of Java serialization.
 */
public class MobileInfo
  implements Parcelable, Serializable
{
  /**
   * Delegates to MobileInfoCreator, which calls the package-private Parcel constructor.
   */
  public static final Parcelable.Creator CREATOR = new MobileInfoCreator();
  private static MobileInfo instance = null;
  private static final long serialVersionUID = 9179682829743967896L;
  private boolean FO_Rule_Comfirm = true;
  private boolean VideoShow;
  private boolean Video_Voice = true;
  public boolean blockEMGFlag6;
  private int autoLogoutIndex = 4;
  private Vector alertArray = new Vector();
  private Hashtable alertInfo;
  private boolean flashingNameColumn;
  private String gid = "1";
  private boolean intoBG = false;
  private long intoBGTime = 0L;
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
   * Static, so setServerTime on any instance changes it for all, and unparcelling any MobileInfo
   * overwrites it.
   */
  public static long serverTime = 0L;
  private String SERVICE_TEL = "";
  /**
   * Three rows of two columns. The setters here write only column 1 of each row.
   */
  private String[][] tel = new String[3][2];
  private String market;

  private MobileInfo()
  {
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them. A field added to one
   * method must go at the same position in the other, or every later field is misread. Booleans go
   * through writeValue/readValue as boxed values; the writer never passes null, so unboxing here
   * cannot fail on data it wrote. Building an object here does not replace the singleton;
   * setInstance does that.
   */
  MobileInfo(Parcel paramParcel)
  {
    this();
    this.MIN = paramParcel.readString();
    this.myTel = paramParcel.readString();
    this.ua = paramParcel.readString();
    this.prodID = paramParcel.readString();
    this.debug = paramParcel.readInt();
    this.vendor = paramParcel.readString();
    this.sn = paramParcel.readString();
    this.unique = paramParcel.readString();
    this.sessionID = paramParcel.readString();
    // Overwrites the shared static, including the value seen by the current singleton.
    serverTime = paramParcel.readLong();
    this.market = paramParcel.readString();
    this.marketMenuCode = paramParcel.createStringArray();
    this.marketMenuName = paramParcel.createStringArray();
    this.isSecVersion = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.menuMode = paramParcel.readInt();
    this.keepScreenOn = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.CertificationNoticeMessage = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.flashingNameColumn = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.directoryName = paramParcel.readString();
    this.listCount = paramParcel.readInt();
    this.isListPush = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.autoLogoutIndex = paramParcel.readInt();
    this.intoBGTime = paramParcel.readLong();
    this.intoBG = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.openSaleTel = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.openOptionTel = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.LGKey = paramParcel.readString();
    this.gid = paramParcel.readString();
    // Replaces the 3x2 default with whatever shape was written. setTelFirst/Second/Third assume at
    // least three rows of two columns.
    this.tel = ParcelUtils.readStringArray2D(paramParcel);
    this.mCustomGroupName = paramParcel.readString();
    this.SERVICE_TEL = paramParcel.readString();
    this.ORDER_TEL = paramParcel.readString();
    this.mCustomGroupCode = paramParcel.readString();
    this.trail = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.isPush = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.alertInfo = ParcelUtils.readHashtable(paramParcel, String.class, String.class);
    // Appends to the list that the field initializer created empty, so the result holds only the
    // parcelled items.
    paramParcel.readList(this.alertArray, String.class.getClassLoader());
    this.manualServerIP = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.FO_Rule_Comfirm = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.Video_Voice = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.VideoShow = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.isGMA = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.blockEMGFlag6 = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
    this.userId = paramParcel.readString();
    this.isNeedSoundPlay = ((Boolean)paramParcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
  }

  /**
   * Creates the instance lazily. It is synchronized so concurrent first calls cannot build two
   * instances.
   */
  public static synchronized MobileInfo getInstance()
  {
    MobileInfo localMobileInfo;
    if (instance == null)
    {
      instance = new MobileInfo();
      localMobileInfo = instance;
    }
    else
    {
      localMobileInfo = instance;
    }
    return localMobileInfo;
  }

  public boolean isGMA()
  {
    return this.isGMA;
  }

  public boolean isVideoShow()
  {
    return this.VideoShow;
  }

  public void setVideoVoice(boolean paramBoolean)
  {
    this.Video_Voice = paramBoolean;
  }

  public boolean isVideoVoice()
  {
    return this.Video_Voice;
  }

  public void setFoRuleComfirm(boolean paramBoolean)
  {
    this.FO_Rule_Comfirm = paramBoolean;
  }

  public boolean isFoRuleComfirm()
  {
    return this.FO_Rule_Comfirm;
  }

  public void setServiceTel(String paramString)
  {
    this.SERVICE_TEL = paramString;
  }

  public String getServiceTel()
  {
    return this.SERVICE_TEL;
  }

  public void setOrderTel(String paramString)
  {
    this.ORDER_TEL = paramString;
  }

  public String getOrderTel()
  {
    return this.ORDER_TEL;
  }

  /**
   * Anything that is not a MobileInfo, including null, is ignored and the current instance is
   * kept.
   */
  public static synchronized void setInstance(Parcelable paramParcelable)
  {
    if ((paramParcelable instanceof MobileInfo))
      instance = (MobileInfo)paramParcelable;
  }

  /**
   * The next getInstance builds a fresh object with default field values. References already held
   * elsewhere keep the old object.
   */
  public static synchronized void clearInstance()
  {
    instance = null;
  }

  public void setSoundMap(HashMap paramHashMap)
  {
    this.soundMap = paramHashMap;
  }

  public HashMap getSoundMap()
  {
    return this.soundMap;
  }

  public void setTelFirst(String paramString)
  {
    this.tel[0][1] = paramString;
  }

  public String getTelFirst()
  {
    return this.tel[0][1];
  }

  public void setTelSecond(String paramString)
  {
    this.tel[1][1] = paramString;
  }

  public String getTelSecond()
  {
    return this.tel[1][1];
  }

  public void setTelThird(String paramString)
  {
    this.tel[2][1] = paramString;
  }

  public void setGid(String paramString)
  {
    this.gid = paramString;
  }

  public String getGid()
  {
    return this.gid;
  }

  /**
   * An instance method, but it writes the static field shared by all instances.
   */
  public void setServerTime(long paramLong)
  {
    serverTime = paramLong;
  }

  public long getServerTime()
  {
    return serverTime;
  }

  public boolean isOpenOptionTel()
  {
    return this.openOptionTel;
  }

  public void setPush(boolean paramBoolean)
  {
    this.isPush = paramBoolean;
  }

  public boolean isPushAllowed()
  {
    return this.isPush;
  }

  public void setIntoBGTime(long paramLong)
  {
    this.intoBGTime = paramLong;
  }

  public long getIntoBGTime()
  {
    return this.intoBGTime;
  }

  public void setIntoBG(boolean paramBoolean)
  {
    this.intoBG = paramBoolean;
  }

  public boolean isIntoBG()
  {
    return this.intoBG;
  }

  public void setAutoLogoutIndex(int paramInt)
  {
    this.autoLogoutIndex = paramInt;
  }

  public int getAutoLogoutIndex()
  {
    return this.autoLogoutIndex;
  }

  public void setListPush(boolean paramBoolean)
  {
    this.isListPush = paramBoolean;
  }

  public boolean isListPush()
  {
    return this.isListPush;
  }

  public void setListCount(int paramInt)
  {
    this.listCount = paramInt;
  }

  public int getListCount()
  {
    return this.listCount;
  }

  public void setMarket(String paramString)
  {
    this.market = paramString;
  }

  public String getMarket()
  {
    return this.market;
  }

  public void setMarketMenuCode(String[] paramArrayOfString)
  {
    this.marketMenuCode = paramArrayOfString;
  }

  public String[] getMarketMenuCode()
  {
    return this.marketMenuCode;
  }

  public void setMarketMenuName(String[] paramArrayOfString)
  {
    this.marketMenuName = paramArrayOfString;
  }

  public String[] getMarketMenuName()
  {
    return this.marketMenuName;
  }

  public void setSessionID(String paramString)
  {
    this.sessionID = paramString;
  }

  public void setDirectoryName(String paramString)
  {
    this.directoryName = paramString;
  }

  public String getDirectoryName()
  {
    return this.directoryName;
  }

  public void setKeepScreenOn(boolean paramBoolean)
  {
    this.keepScreenOn = paramBoolean;
  }

  public boolean isKeepScreenOn()
  {
    return this.keepScreenOn;
  }

  public void setMyTel(String paramString)
  {
    this.myTel = paramString;
  }

  public String getPhoneNumber()
  {
    return this.myTel;
  }

  public String getUa()
  {
    return this.ua;
  }

  public void setUa(String paramString)
  {
    this.ua = paramString;
  }

  /**
   * Only paramInt 2 returns this object's prodID; every other value reads from the ACCInfo
   * singleton.
   */
  public String getProdId(int paramInt)
  {
    String str;
    if (paramInt == 2)
      str = this.prodID;
    else
      str = ACCInfo.getInstance().getTPProdID();
    return str;
  }

  public void setProdID(String paramString)
  {
    this.prodID = paramString;
  }

  /**
   * Same selection as getProdId: 2 uses this object's value, anything else uses ACCInfo.
   */
  public String getUnique(int paramInt)
  {
    String str;
    if (paramInt == 2)
      str = this.unique;
    else
      str = ACCInfo.getInstance().getTPUniqueID();
    return str;
  }

  public void setUnique(String paramString)
  {
    this.unique = paramString;
  }

  /**
   * Example: paramInt 2 with prodID "X" gives "G:X". A null id is appended as "G:null".
   */
  public String getGroupKey(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str1 = localStringBuilder.append("G:").append(getProdId(paramInt)).toString();
    return str1;
  }

  public int getDebug()
  {
    return this.debug;
  }

  public void setDebug(int paramInt)
  {
    this.debug = paramInt;
  }

  public String getVendor()
  {
    return this.vendor;
  }

  public void setVendor(String paramString)
  {
    this.vendor = paramString;
  }

  /**
   * Example: ua "AB" gives "G:AB". A null ua gives "G:null".
   */
  public String getGroupUa()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str1 = localStringBuilder.append("G:").append(getUa()).toString();
    return str1;
  }

  /**
   * Group key followed directly by sn, with no separator: "G:X" plus sn "123" gives "G:X123".
   */
  public String getSnWithPrefix(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str1 = localStringBuilder.append(getGroupKey(paramInt)).append(this.sn).toString();
    return str1;
  }

  public String getSn()
  {
    return this.sn;
  }

  public void setSn(String paramString)
  {
    this.sn = paramString;
  }

  public boolean isSecVersion()
  {
    return this.isSecVersion;
  }

  public void setSecVersion(boolean paramBoolean)
  {
    this.isSecVersion = paramBoolean;
  }

  public int getMenuMode()
  {
    return this.menuMode;
  }

  public void setMenuMode(int paramInt)
  {
    this.menuMode = paramInt;
  }

  public void setCustomGroupName(String paramString)
  {
    this.mCustomGroupName = paramString;
  }

  public void setCustomGroupCode(String paramString)
  {
    this.mCustomGroupCode = paramString;
  }

  public void setTrail(boolean paramBoolean)
  {
    this.trail = paramBoolean;
  }

  public boolean isTrail()
  {
    return this.trail;
  }

  public void setLGKey(String paramString)
  {
    this.LGKey = paramString;
  }

  public String getLGKey()
  {
    return this.LGKey;
  }

  public boolean isManualServerIP()
  {
    return this.manualServerIP;
  }

  public void setUserId(String paramString)
  {
    this.userId = paramString;
  }

  /**
   * Never returns null; an unset userId comes back as "".
   */
  public String getUserId()
  {
    String localObject = this.userId;
    if (localObject == null)
      localObject = "";
    else
      localObject = this.userId;
    return localObject;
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
    long[] limits = "ESUN".equals(getProdId(1))
        ? new long[] {900000L, 1800000L, 3600000L, 7200000L, 14400000L, 28800000L}
        : new long[] {900000L, 1800000L, 3600000L, 7200000L};
    long end = this.intoBG ? System.currentTimeMillis() : this.wakeTime;
    return this.intoBGTime > 0L && this.autoLogoutIndex < limits.length
        && end - this.intoBGTime > limits[this.autoLogoutIndex];
  }

  /**
   * Going to the background records when, for the auto-logout checks (here and in NetworkHandle).
   */
  public void setForeground(boolean foreground)
  {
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
    return !com.drateto.securities.object.UserGroup.getInstance().getLoggedInUsers().isEmpty();
  }

  public void setNeedSoundPlay(boolean paramBoolean)
  {
    this.isNeedSoundPlay = paramBoolean;
  }

  public boolean isNeedSoundPlay()
  {
    return this.isNeedSoundPlay;
  }

  public int describeContents()
  {
    return 0;
  }

  public void setManualServerIP(boolean paramBoolean)
  {
    this.manualServerIP = paramBoolean;
  }

  /**
   * Write order is the wire format read back by the Parcel constructor. soundMap is not written,
   * so an unparcelled copy has it null.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.MIN);
    paramParcel.writeString(this.myTel);
    paramParcel.writeString(this.ua);
    paramParcel.writeString(this.prodID);
    paramParcel.writeInt(this.debug);
    paramParcel.writeString(this.vendor);
    paramParcel.writeString(this.sn);
    paramParcel.writeString(this.unique);
    paramParcel.writeString(this.sessionID);
    paramParcel.writeLong(serverTime);
    paramParcel.writeString(this.market);
    paramParcel.writeStringArray(this.marketMenuCode);
    paramParcel.writeStringArray(this.marketMenuName);
    paramParcel.writeValue(Boolean.valueOf(this.isSecVersion));
    paramParcel.writeInt(this.menuMode);
    paramParcel.writeValue(Boolean.valueOf(this.keepScreenOn));
    paramParcel.writeValue(Boolean.valueOf(this.CertificationNoticeMessage));
    paramParcel.writeValue(Boolean.valueOf(this.flashingNameColumn));
    paramParcel.writeString(this.directoryName);
    paramParcel.writeInt(this.listCount);
    paramParcel.writeValue(Boolean.valueOf(this.isListPush));
    paramParcel.writeInt(this.autoLogoutIndex);
    paramParcel.writeLong(this.intoBGTime);
    paramParcel.writeValue(Boolean.valueOf(this.intoBG));
    paramParcel.writeValue(Boolean.valueOf(this.openSaleTel));
    paramParcel.writeValue(Boolean.valueOf(this.openOptionTel));
    paramParcel.writeString(this.LGKey);
    paramParcel.writeString(this.gid);
    ParcelUtils.writeArray2D(paramParcel, this.tel);
    paramParcel.writeString(this.mCustomGroupName);
    paramParcel.writeString(this.SERVICE_TEL);
    paramParcel.writeString(this.ORDER_TEL);
    paramParcel.writeString(this.mCustomGroupCode);
    paramParcel.writeValue(Boolean.valueOf(this.trail));
    paramParcel.writeValue(Boolean.valueOf(this.isPush));
    ParcelUtils.writeMap(paramParcel, paramInt, this.alertInfo);
    // Read back with the String class loader, so elements must be values Parcel.writeList can
    // handle.
    paramParcel.writeList(this.alertArray);
    paramParcel.writeValue(Boolean.valueOf(this.manualServerIP));
    paramParcel.writeValue(Boolean.valueOf(this.FO_Rule_Comfirm));
    paramParcel.writeValue(Boolean.valueOf(this.Video_Voice));
    paramParcel.writeValue(Boolean.valueOf(this.VideoShow));
    paramParcel.writeValue(Boolean.valueOf(this.isGMA));
    paramParcel.writeValue(Boolean.valueOf(this.blockEMGFlag6));
    paramParcel.writeString(this.userId);
    paramParcel.writeValue(Boolean.valueOf(this.isNeedSoundPlay));
  }
}
