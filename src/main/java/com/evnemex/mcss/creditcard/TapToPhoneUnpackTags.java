/*
 * Converts card data read by the tap-to-phone SDK into a PAX TLV data-object list, then copies a
 * fixed set of EMV tags from that list into the shared transaction log. It fills in the PAN,
 * expiry, track 2, card type, chip code, a token-pay flag and the packed field 55 as hex.
 * unpackElneFenTags flattens the nested D007 entry, skips 0095, and adds default values for 9B,
 * 5F34 and 9F03 when they are absent. unpackTagsToTxLog makes two passes over genTlvList. The
 * first builds a list to derive card data, and the second rebuilds mDol with only field-55 tags
 * and packs it. unpackElneFenTags and unpackTagsToTxLog share their working state through the
 * static fields, which both reassign on entry.
 */
package com.evnemex.mcss.creditcard;

import android.content.Context;

import com.pax.gl.pack.ITlv;
import com.pax.gl.pack.exception.TlvException;
import com.pax.gl.pack.impl.PaxGLPacker;
import com.evnemex.mcss.App;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import my.com.elnefen.ssfasstapsdk.common.Utils;

/**
 * All state is held in static fields, so every call replaces mTlv, mDol and mObj. The list
 * returned by unpackElneFenTags is the mDol object as it stood when that call returned.
 */
public class TapToPhoneUnpackTags {
    private static final String TAG = TapToPhoneUnpackTags.class.getSimpleName();

    /**
     * TLV codec from the PAX packer; reassigned by unpackElneFenTags and unpackTagsToTxLog before
     * they build anything.
     */
    private static ITlv mTlv;
    /**
     * Holds only the data object being built; each one is added to mDol right after its tag and
     * value are set.
     */
    private static ITlv.ITlvDataObj mObj;
    /**
     * In unpackTagsToTxLog this is replaced midway, so the card-data list and the packed field-55
     * list are separate objects.
     */
    private static ITlv.ITlvDataObjList mDol;

    /**
     * Pairs a tag number with whether it is also packed into field 55; tags marked false are read
     * only to derive card data.
     */
    private static class TlvObj {
        private int tag;
        private boolean isPackField55;

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public boolean isPackField55() {
            return isPackField55;
        }

        public void setPackField55(boolean packField55) {
            isPackField55 = packField55;
        }
    }

    /**
     * Appends in call order, so the order of calls in genTlvList fixes the order in which tags are
     * copied and packed.
     */
    private static void setTags(int tag, boolean isPackField55, List<TlvObj> tags) {
        TlvObj obj = new TlvObj();
        obj.setTag(tag);
        obj.setPackField55(isPackField55);
        tags.add(obj);
    }

    /**
     * Builds a fresh list on every call. 4F, 50, 57, 5A and 9F06 are card-data only; the rest also
     * go into field 55, with 9F6E further limited by card type in unpackTagsToTxLog.
     */
    private static List<TlvObj> genTlvList() {
        List<TlvObj> tlvList = new ArrayList<>();

        setTags(0x4F, false, tlvList);      //ADF Name
        setTags(0x50, false, tlvList);      //Application Label
        setTags(0x57, false, tlvList);      //Track 2 Equivalent Data
        setTags(0x5A, false, tlvList);      //Application Primary Account Number (PAN)
        setTags(0x9F06, false, tlvList);    //Application Identifier (AID) – terminal

        setTags(0x84, true, tlvList);       //Dedicated File (DF) Name
        setTags(0x5F20, true, tlvList);     //Cardholder Name
        setTags(0x5F24, true, tlvList);     //Application Expiration Date
        setTags(0x5F2A, true, tlvList);     //Transaction Currency Code
        setTags(0x5F34, true, tlvList);     //Application Primary Account Number (PAN) Sequence Number
        setTags(0x82, true, tlvList);       //Application Interchange Profile
        setTags(0x95, true, tlvList);       //Terminal Verification Results
        setTags(0x9A, true, tlvList);       //Transaction Date
        setTags(0x9B, true, tlvList);       //Transaction Status Information
        setTags(0x9C, true, tlvList);       //Transaction Type

        setTags(0x9F02, true, tlvList);     //Amount, Authorised (Numeric)
        setTags(0x9F03, true, tlvList);     //Amount, Other (Numeric)
        setTags(0x9F10, true, tlvList);     //Issuer Application Data
        setTags(0x9F1A, true, tlvList);     //Terminal Country Code
        setTags(0x9F1E, true, tlvList);     //Interface Device (IFD) Serial Number
        setTags(0x9F26, true, tlvList);     //Application Cryptogram
        setTags(0x9F27, true, tlvList);     //Cryptogram Information Data
        setTags(0x9F33, true, tlvList);     //Terminal Capabilities
        setTags(0x9F34, true, tlvList);     //Cardholder Verification Method (CVM) Results
        setTags(0x9F35, true, tlvList);     //Terminal Type
        setTags(0x9F36, true, tlvList);     //Application Transaction Counter (ATC)
        setTags(0x9F37, true, tlvList);     //Unpredictable Number
        setTags(0x9F5B, true, tlvList);     //Issuer Script Results
        setTags(0x9F63, true, tlvList);     //Product Identification Information
        setTags(0x9F6E, true, tlvList);     //Third Party Data
        return tlvList;
    }

    /**
     * Map keys are hex tag strings, parsed base 16 and narrowed to int, e.g. "9F02" gives 0x9F02 =
     * 40706. A null map returns null without adding anything.
     */
    public static ITlv.ITlvDataObjList unpackElneFenTags(Context context, Map<String, byte[]> elneFenTags) {
        mTlv = PaxGLPacker.getInstance(context).getTlv();
        mDol = mTlv.createTlvDataObjectList();

        if (elneFenTags != null) {
            for (Map.Entry<String, byte[]> entry : elneFenTags.entrySet()) {
                // D007 carries a nested plain TLV; its inner tags are added at the same level as
                // the outer ones and D007 itself is not added, so the result is flat.
                if (entry.getKey().equals("D007")) {
                    Map<String, byte[]> d007Tags = Utils.parsePlainTLVToMap(entry.getValue());
                    if (d007Tags != null) {
                        for (Map.Entry<String, byte[]> entryNew : d007Tags.entrySet()) {
                            mObj = mTlv.createTlvDataObject();
                            mObj.setTag((int) Long.parseLong(entryNew.getKey(), 16));
                            mObj.setValue(entryNew.getValue());
                            mDol.addDataObj(mObj);
                            LogUtil.d(TAG, "SS Tag D007-" + entryNew.getKey() + " : " + ConvertUtils.byteArrayToHexString(entryNew.getValue(), 0, entryNew.getValue().length));
                        }
                    }
                } else if (entry.getKey().equals("0095")) {
                    // Entry 0095 is only logged and never added to the list.
                    LogUtil.d(TAG, "SS Tag " + entry.getKey() + " Not Packed! : " + ConvertUtils.byteArrayToHexString(entry.getValue(), 0, entry.getValue().length));
                } else {
                    // Every other key becomes one data object, with its value used as given.
                    mObj = mTlv.createTlvDataObject();
                    mObj.setTag((int) Long.parseLong(entry.getKey(), 16));
                    mObj.setValue(entry.getValue());
                    mDol.addDataObj(mObj);
                    LogUtil.d(TAG, "SS Tag " + entry.getKey() + " : " + ConvertUtils.byteArrayToHexString(entry.getValue(), 0, entry.getValue().length));
                }
            }

            if (mDol != null) {
                // Defaults are added only when the tag is missing, so values supplied by the SDK
                // always win; the defaults are the BCD of "0000" for 9B, "00" for 5F34 and twelve
                // zeros for 9F03.
                if (mDol.getByTag(0x9B) == null) {
                    mObj = mTlv.createTlvDataObject();
                    // Formatting 0x9B as hex and parsing it back yields the same number, 155.
                    mObj.setTag((int) Long.parseLong(Integer.toHexString(0x9B), 16));
                    mObj.setValue(ConvertUtils.str2Bcd("0000"));
                    mDol.addDataObj(mObj);
                    LogUtil.d(TAG, "SS Tag 9B : " + "0000");
                }

                if (mDol.getByTag(0x5F34) == null) {
                    mObj = mTlv.createTlvDataObject();
                    mObj.setTag((int) Long.parseLong("5F34", 16));
                    mObj.setValue(ConvertUtils.str2Bcd("00"));
                    mDol.addDataObj(mObj);
                    LogUtil.d(TAG, "SS Tag tag5F34 : " + "00");
                }

                if (mDol.getByTag(0x9F03) == null) {
                    mObj = mTlv.createTlvDataObject();
                    mObj.setTag((int) Long.parseLong("9F03", 16));
                    mObj.setValue(ConvertUtils.str2Bcd("000000000000"));
                    mDol.addDataObj(mObj);
                    LogUtil.d(TAG, "SS Tag tag9F03 : " + "000000000000");
                }
                return mDol;
            }
        }
        return null;
    }

    /**
     * Writes into the transaction log held by the App instance. Returns false when track 2, PAN or
     * expiry is still empty after parsing, or when the codec throws TlvException; other exceptions
     * are not caught here.
     */
    public static boolean unpackTagsToTxLog(Context context, ITlv.ITlvDataObjList tlvObjList) {
        try {
            TapToPhoneTxLog tapToPhoneTxLog = App.getInstance().getTxLog();
            List<TlvObj> tlvs = genTlvList();
            List<ITlv.ITlvDataObj> tlvList;
            mTlv = PaxGLPacker.getInstance(context).getTlv();
            mDol = mTlv.createTlvDataObjectList();

            // First pass: for each listed tag, only the first matching data object in tlvObjList
            // is copied.
            for (int i = 0; i < tlvs.size(); i++) {
                tlvList = tlvObjList.getDataObjectListByTag(tlvs.get(i).getTag());

                if (tlvList != null && tlvList.size() > 0) {
                    mObj = mTlv.createTlvDataObject();
                    mObj.setTag(tlvList.get(0).getIntTag());
                    mObj.setValue(tlvList.get(0).getValue());
                    mDol.addDataObj(mObj);
                    LogUtil.d(TAG, "Tsb Tag " + ConvertUtils.byteArrayToHexString(mObj.getTag()) + " [" + ConvertUtils.byteArrayToHexString(mObj.getValue()) + "]");
                }
            }

            // Track 2 is turned into hex text and split on "D". For "12345678D2512201" the PAN
            // becomes "12345678" and the expiry the first six characters after the separator,
            // "251220".
            if (mDol.getByTag(0x57) != null) {
                String track2 = ConvertUtils.byteArrayToHexString(mDol.getDataObjectListByTag(0x57).get(0).getValue());
                String[] track2Spt = track2.split("D");
                tapToPhoneTxLog.setPan(track2Spt[0]);                     //Set PAN
                tapToPhoneTxLog.setExpiryDate(track2Spt[1].substring(0, 6));   //Set Expiry Date
                tapToPhoneTxLog.setTrack2(track2);
            }
            // 5A and 5F24 are read after track 2, so when present they overwrite the PAN and
            // expiry taken from it.
            if (mDol.getByTag(0x5A) != null) {
                tapToPhoneTxLog.setPan(ConvertUtils.byteArrayToHexString(mDol.getDataObjectListByTag(0x5A).get(0).getValue()));
            }
            if (mDol.getByTag(0x5F24) != null) {
                tapToPhoneTxLog.setExpiryDate(ConvertUtils.byteArrayToHexString(mDol.getDataObjectListByTag(0x5F24).get(0).getValue()));
            }
            // Track 2 is only set from tag 57 above, so the check uses whatever the log holds
            // after these steps.
            if (tapToPhoneTxLog.getTrack2().length() == 0 || tapToPhoneTxLog.getPan().length() == 0 || tapToPhoneTxLog.getExpiryDate().length() == 0) {
                return false;
            }

            // Both lookups run on the first-pass list, which can hold 4F and 9F06 as well as 84
            // for the AID.
            tapToPhoneTxLog.setCardType(unpackCardTypeOrChipDataFromList("unpackCardType", (ITlv.ITlvDataObjList) mDol));
            tapToPhoneTxLog.setChipCode(unpackCardTypeOrChipDataFromList("unpackChipCode", (ITlv.ITlvDataObjList) mDol));

            //Token Pay Flag
            tapToPhoneTxLog.setTokenPayFlag("0");
            // The flag starts at "0" and can only be raised to "1". For VISA, with at least two
            // bytes of 9F6E, the low five bits of byte 0 must be other than 0 or 1; e.g. 0x23
            // gives 0x03, so the flag is set. For MASTERCARD, with at least seven bytes, either
            // byte 4 or 5 must differ from ASCII '0' (0x30).
            if (mDol.getByTag(0x9F6E) != null) {
                byte[] tag9F6E = mDol.getDataObjectListByTag(0x9F6E).get(0).getValue();

                if (tapToPhoneTxLog.getCardType().equals("VISA")) {
                    if (tag9F6E.length >= 2) {
                        if ((tag9F6E[0] & 0x1F) != 0 && (tag9F6E[0] & 0x1F) != 1) {
                            tapToPhoneTxLog.setTokenPayFlag("1");
                        }
                    }
                } else if (tapToPhoneTxLog.getCardType().equals("MASTERCARD")) {
                    if (tag9F6E.length >= 7) {
                        if (tag9F6E[4] != 0x30 || tag9F6E[5] != 0x30) {
                            tapToPhoneTxLog.setTokenPayFlag("1");
                        }
                    }
                }
            }

            // For JCB the 9F6E block sets nothing, so a third byte of 0x06 in 9F10 is the only way
            // its flag becomes "1".
            if (mDol.getByTag(0x9F10) != null) {
                byte[] tag9F10 = mDol.getDataObjectListByTag(0x9F10).get(0).getValue();

                if (tapToPhoneTxLog.getCardType().equals("JCB")) {
                    if (tag9F10.length >= 3) {
                        if (tag9F10[2] == 0x06) {
                            tapToPhoneTxLog.setTokenPayFlag("1");
                        }
                    }
                }
            }
            LogUtil.d(TAG, "TokenPay Flag:" + tapToPhoneTxLog.getTokenPayFlag());

            //Reset mDol before use
            mDol = mTlv.createTlvDataObjectList();
            // Second pass: only tags marked for field 55, read again from the caller's tlvObjList
            // rather than from the first-pass list.
            for (int i = 0; i < tlvs.size(); i++) {
                if (tlvs.get(i).isPackField55()) {
                    // 9F6E is packed only when the card type is VISA, JCB or DISCOVER; any other
                    // type, including MASTERCARD and the empty string, skips it.
                    if (tlvs.get(i).getTag() == 0x9F6E && (
                            !tapToPhoneTxLog.getCardType().equals("VISA") &&
                                    !tapToPhoneTxLog.getCardType().equals("JCB") &&
                                    !tapToPhoneTxLog.getCardType().equals("DISCOVER")
                    )) {
                        continue;
                    }

                    tlvList = tlvObjList.getDataObjectListByTag(tlvs.get(i).getTag());

                    if (tlvList != null && tlvList.size() > 0) {
                        mObj = mTlv.createTlvDataObject();
                        mObj.setTag(tlvList.get(0).getIntTag());
                        mObj.setValue(tlvList.get(0).getValue());
                        mDol.addDataObj(mObj);
                        LogUtil.d(TAG, "Tsb Pack Tag " + ConvertUtils.byteArrayToHexString(mObj.getTag()) + " [" + ConvertUtils.byteArrayToHexString(mObj.getValue()) + "]");
                    }
                }
            }

            // The packed bytes are stored as hex; if pack returns null, field 55 is left unchanged
            // and the method still returns true.
            byte[] packData = mTlv.pack(mDol);
            if (packData != null) {
                tapToPhoneTxLog.setField55Data(ConvertUtils.byteArrayToHexString(packData, 0, packData.length));
            }
            return true;
        } catch (TlvException e) {
            // A codec failure in either pass ends in a false return after logging.
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns the hex of the first 9F26 value, or "" when the list is null or has no 9F26; any
     * exception is swallowed and the value set so far is returned.
     */
    private static String unpackChipCodeFromTlvList(ITlv.ITlvDataObjList tlvs) {
        String chipCode = "";
        try {
            if (tlvs != null) {
                //Application Cryptogram
                if (tlvs.getByTag(0x9F26) != null) {
                    chipCode = ConvertUtils.byteArrayToHexString(tlvs.getDataObjectListByTag(0x9F26).get(0).getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "chipCode : [" + chipCode + "]");
        return chipCode;
    }

    /**
     * The AID comes from the first tag present in the order 4F, 84, 9F06. Only the first ten hex
     * characters are compared, e.g. "A0000000031010" starts with "A000000003" and gives "VISA". A
     * shorter or unmatched AID gives "".
     */
    private static String unpackCardTypeFromTlvList(ITlv.ITlvDataObjList tlvs) {
        String cardType = "";
        try {
            if (tlvs != null) {
                String aid = "";

                //ADF Name
                if (tlvs.getByTag(0x4F) != null) {
                    aid = ConvertUtils.byteArrayToHexString(tlvs.getDataObjectListByTag(0x4F).get(0).getValue());

                    //DF Name
                } else if (tlvs.getByTag(0x84) != null) {
                    aid = ConvertUtils.byteArrayToHexString(tlvs.getDataObjectListByTag(0x84).get(0).getValue());

                    //Application Identifier (AID) – terminal
                } else if (tlvs.getByTag(0x9F06) != null) {
                    aid = ConvertUtils.byteArrayToHexString(tlvs.getDataObjectListByTag(0x9F06).get(0).getValue());
                }

                LogUtil.d(TAG, aid + ": [" + aid + "]");

                if (aid.length() >= 10) {
                    if (aid.startsWith("A000000003")) {
                        cardType = "VISA";
                    } else if (aid.startsWith("A000000004") || aid.startsWith("A000000005")) {
                        cardType = "MASTERCARD";
                    } else if (aid.startsWith("A000000065")) {
                        cardType = "JCB";
                    } else if (aid.startsWith("A000000152") || aid.startsWith("A000000324")) {
                        cardType = "DISCOVER";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "cardType : [" + cardType + "]");
        return cardType;
    }

    /**
     * A commandCode of "unpackCardType" selects the card type and any other string selects the
     * chip code. packData may be hex text, which is unpacked first, or a data-object list; a null
     * or any other type returns "". Exceptions are caught and the value set so far is returned.
     */
    public static <T> String unpackCardTypeOrChipDataFromList(String commandCode, T packData) {
        String outData = "";
        try {
            if (packData != null) {
                if (packData instanceof String) {
                    ITlv.ITlvDataObjList tlvObjList = PaxGLPacker.getInstance(App.getInstance().getApplicationContext()).getTlv().unpack(ConvertUtils.hexStringToByteArray((String) packData));
                    LogUtil.e(TAG, "1. commandCode = " + commandCode);
                    if (commandCode.equals("unpackCardType")) {
                        outData = unpackCardTypeFromTlvList(tlvObjList);
                    } else {
                        outData = unpackChipCodeFromTlvList(tlvObjList);
                    }
                } else if (packData instanceof ITlv.ITlvDataObjList) {
                    LogUtil.e(TAG, "2. commandCode = " + commandCode);
                    if (commandCode.equals("unpackCardType")) {
                        outData = unpackCardTypeFromTlvList((ITlv.ITlvDataObjList) packData);
                    } else {
                        outData = unpackChipCodeFromTlvList((ITlv.ITlvDataObjList) packData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "outData " + commandCode + ": [" + outData + "]");
        return outData;
    }
}
