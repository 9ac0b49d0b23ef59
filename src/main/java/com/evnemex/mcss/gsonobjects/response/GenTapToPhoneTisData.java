package com.evnemex.mcss.gsonobjects.response;

/**
 * The TIS (e-receipt) answer: the base of the receipt's address, to which the app appends its
 * TXDT and RUID parameters.
 */
public class GenTapToPhoneTisData {
        private String url;

        public String getUrl() {
            return url;
        }
}
