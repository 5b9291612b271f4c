/*
 * Wraps output data as a successful work result with value equality: two results are equal only
 * when both are exactly SuccessResult and their data are equal.
 */
package unnamed;

public final class SuccessResult extends WorkResult {
   public final OutputData outputData;

   public SuccessResult(OutputData outputData) {
      this.outputData = outputData;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && SuccessResult.class == o.getClass()) {
         SuccessResult that = (SuccessResult)o;
         // outputData must be non-null, because a null value throws NullPointerException here and
         // in hashCode.
         return this.outputData.equals(that.outputData);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return this.outputData.hashCode() + SuccessResult.class.getName().hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Success {mOutputData=");
      builder.append(this.outputData);
      builder.append("}");
      return builder.toString();
   }
}
