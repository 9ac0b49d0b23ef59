package com.talrolio.mpos.sdk.core.extensions

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date in EMV format YYMMDD, as BCD bytes.
 */
val Date.formattedDate: ByteArray
    get() = SimpleDateFormat("yyMMdd").format(this).hexToByteArray()
