/*
 * Immutable value holding one locator entry's read settings: reference control parameter, start
 * and end record numbers, short file indicator and ODA records count.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state;

public final class ReadRecordParameter {
   public final int referenceControlParameter;
   public final int startRecord;
   public final int endRecord;
   public final int shortFileIndicator;
   public final int odaRecordsCount;

   public ReadRecordParameter(int referenceControlParameter, int startRecord, int endRecord, int shortFileIndicator, int odaRecordsCount) {
      this.referenceControlParameter = referenceControlParameter;
      this.startRecord = startRecord;
      this.endRecord = endRecord;
      this.shortFileIndicator = shortFileIndicator;
      this.odaRecordsCount = odaRecordsCount;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Identity is checked first, then all five fields are compared. Null or any other type is
      // unequal.
      if(this != other) {
         if(other instanceof ReadRecordParameter) {
            ReadRecordParameter parameter = (ReadRecordParameter)other;
            if(this.referenceControlParameter == parameter.referenceControlParameter && this.startRecord == parameter.startRecord && this.endRecord == parameter.endRecord && this.shortFileIndicator == parameter.shortFileIndicator && this.odaRecordsCount == parameter.odaRecordsCount) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Folds the five fields with multiplier 31 in declaration order, matching the fields that
      // equals compares, and int overflow simply wraps. For example, all fields set to 1 give 32,
      // 993, 30784 and finally 954305.
      return (((this.referenceControlParameter * 31 + this.startRecord) * 31 + this.endRecord) * 31 + this.shortFileIndicator) * 31 + this.odaRecordsCount;
   }

   @Override
   public final String toString() {
      // Renders as ReadRecordParameter(name=value, ...) with all five fields in declaration order.
      return "ReadRecordParameter(referenceControlParameter=" + this.referenceControlParameter + ", startRecord=" + this.startRecord + ", endRecord=" + this.endRecord + ", shortFileIndicator=" + this.shortFileIndicator + ", odaRecordsCount=" + this.odaRecordsCount + ')';
   }
}
