/*
 * Models a response with result_code, result_msg and a nested data object that itself nests a
 * QRData holding a single QR string. objectFromData is the entry point: it hands the raw text to
 * Gson, which fills fields by matching JSON keys to field names exactly, so Code, Data, Message,
 * TimeStamp, Random and CheckSum bind to capitalised keys.
 */
package com.evnemex.mcss.gsonobjects.response;

import com.google.gson.Gson;

public class GenLetspayQr {
    private String result_code;
    private String result_msg;
    private ResponseGenLetspayQrData data;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public ResponseGenLetspayQrData getData() {
        return data;
    }

    public void setData(ResponseGenLetspayQrData data) {
        this.data = data;
    }


    /**
     * A new Gson is built on every call; malformed text makes fromJson throw JsonSyntaxException
     * instead of returning an object.
     */
    public static GenLetspayQr objectFromData(String str) {
        return new Gson().fromJson(str, GenLetspayQr.class);
    }


    /**
     * A non-static inner class, so code creating it directly needs an existing GenLetspayQr
     * instance to attach it to.
     */
    public class ResponseGenLetspayQrData {
        private String Code = "";
        /**
         * When built with new, each string field starts as an empty string and Data as an empty
         * QRData, so getters give non-null values until a setter stores null.
         */
        private com.evnemex.mcss.gsonobjects.response.GenLetspayQr.ResponseGenLetspayQrData.QRData Data = new com.evnemex.mcss.gsonobjects.response.GenLetspayQr.ResponseGenLetspayQrData.QRData();
        private String Message = "";
        private String TimeStamp = "";
        private String Random = "";
        private String CheckSum = "";

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public QRData getData() {
            return Data;
        }

        public void setData(QRData data) {
            Data = data;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            TimeStamp = timeStamp;
        }

        public String getRandom() {
            return Random;
        }

        public void setRandom(String random) {
            Random = random;
        }

        public String getCheckSum() {
            return CheckSum;
        }

        public void setCheckSum(String checkSum) {
            CheckSum = checkSum;
        }

        public class QRData {
            private String QR = "";

            public String getQR() {
                return QR;
            }

            public void setQR(String QR) {
                this.QR = QR;
            }
        }
    }
}
