/*
 * Replaces the boundary bytes of MultipartEntityBase with the inherited boundary prefixed by "--",
 * converting through ASCII both ways; for example, "abc" becomes "--abc".
 */
package unnamed;

import org.apache.http.util.EncodingUtils;

public final class MultipartBoundaryEntity extends MultipartEntityBase {

   public MultipartBoundaryEntity(MultipartPart[] parts) {
       super(parts);
   }

   @Override
   protected byte[] getBoundary() {
       StringBuilder sb = new StringBuilder(EncodingUtils.getAsciiString(super.getBoundary()));
       sb.insert(0, "--");
       return EncodingUtils.getAsciiBytes(sb.toString());
   }
}
