/*
 * Holds a set of string fields, amount, url and numbered p_ fields, with one getter and setter
 * each and no conversion, validation or parsing. Every field, the amount included, stays text, so
 * any numeric reading or formatting happens outside this class; unset fields read as null because
 * none has an initializer.
 */
package com.evnemex.mcss.gsonobjects.response;

public class GenTapToPhoneData {
        /**
         * Kept as a String rather than a number, so leading zeros or any other formatting in the
         * stored text survive unchanged.
         */
        private String amount;
        /**
         * Stored as given; nothing here checks that it is a well-formed URL.
         */
        private String url;
        /**
         * The p_ fields are opaque here: each is stored and returned verbatim under its own name,
         * and the class attaches no meaning, length or format to any of them.
         */
        private String p_03;
        private String p_11;
        private String p_12;
        private String p_13;
        private String p_15;
        private String p_24;
        private String p_37;
        private String p_38;
        private String p_39;
        private String p_56;
        private String p_58;
        private String p_63;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getP_03() {
            return p_03;
        }

        public void setP_03(String p_03) {
            this.p_03 = p_03;
        }

        public String getP_11() {
            return p_11;
        }

        public void setP_11(String p_11) {
            this.p_11 = p_11;
        }

        public String getP_12() {
            return p_12;
        }

        public void setP_12(String p_12) {
            this.p_12 = p_12;
        }

        public String getP_13() {
            return p_13;
        }

        public void setP_13(String p_13) {
            this.p_13 = p_13;
        }

        public String getP_15() {
            return p_15;
        }

        public void setP_15(String p_15) {
            this.p_15 = p_15;
        }

        public String getP_24() {
            return p_24;
        }

        public void setP_24(String p_24) {
            this.p_24 = p_24;
        }

        public String getP_37() {
            return p_37;
        }

        public void setP_37(String p_37) {
            this.p_37 = p_37;
        }

        public String getP_38() {
            return p_38;
        }

        public void setP_38(String p_38) {
            this.p_38 = p_38;
        }

        public String getP_39() {
            return p_39;
        }

        public void setP_39(String p_39) {
            this.p_39 = p_39;
        }

        public String getP_56() {
            return p_56;
        }

        public void setP_56(String p_56) {
            this.p_56 = p_56;
        }

        public String getP_58() {
            return p_58;
        }

        public void setP_58(String p_58) {
            this.p_58 = p_58;
        }

        public String getP_63() {
            return p_63;
        }

        public void setP_63(String p_63) {
            this.p_63 = p_63;
        }


}
