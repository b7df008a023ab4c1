/*
 * Wraps one ASN.1 object and reads it either as an object identifier or as a sequence of child
 * queries.
 */
package asn1.query

import com.appmattus.certificatetransparency.internal.utils.asn1.ASN1Object
import com.appmattus.certificatetransparency.internal.utils.asn1.ASN1ObjectIdentifier
import com.appmattus.certificatetransparency.internal.utils.asn1.ASN1Sequence

data class ASN1Query(
    val obj: ASN1Object
) {
    fun getObjectIdentifier(): String = (obj as ASN1ObjectIdentifier).e()
    /**
     * Each accessor casts obj and throws ClassCastException when it is the other type; children
     * are wrapped as new queries.
     */
    fun getChildren(): ArrayList<ASN1Query> = ArrayList((obj as ASN1Sequence).d().map { ASN1Query(it) })
}
