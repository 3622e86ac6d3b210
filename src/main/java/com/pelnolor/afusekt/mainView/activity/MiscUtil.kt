/*
 * Collects stateless static helpers for building strings, logging through the identity library's
 * Logger, ASN.1 and NDR buffer handling, hash and varint-size arithmetic, and opening URLs. Each
 * is @JvmStatic, so Java callers reach it as a plain static call. Several helpers write into the
 * StringBuilder they are given and return or log its whole content, including anything already
 * there. Many take parameters the body never reads.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelnolor.afusekt.tools.SpUtil
import com.microsoft.identity.common.java.logging.Logger

import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Date

import jcifs.dcerpc.ndr.NdrBuffer
import jcifs.util.Hexdump

import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.util.Arrays

object MiscUtil {

    /**
     * Appends a, t1, b, t2 in that order; booleans become true or false.
     */
    @JvmStatic fun appendFlags(sb: StringBuilder, a: Boolean, t1: String, b: Boolean, t2: String) { sb.append(a); sb.append(t1); sb.append(b); sb.append(t2) }
    /**
     * Only b and t3 are compared; the other arguments do not affect the result.
     */
    @JvmStatic fun stringEquals(a: String, t1: String, b: String, t2: String, t3: String): Boolean = b == t3
    /**
     * Element i must be an octet string; the result is a copy, so changing it leaves the sequence
     * alone.
     */
    @JvmStatic fun getOctetsAt(seq: ASN1Sequence, i: Int): ByteArray = Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(i)).octets)
    /**
     * Logs the whole builder at warning level, including earlier content.
     */
    @JvmStatic fun logWarning(sb: StringBuilder, t1: String, t2: String, tag: String) { sb.append(t1); sb.append(t2); Logger.warn(sb.toString(), tag) }
    /**
     * For v=0.0 the double's hash is 0, so h=3, m=31 gives 93; larger products wrap on Int
     * overflow.
     */
    @JvmStatic fun hashDouble(v: Double, h: Int, m: Int): Int = (v.hashCode() + h) * m
    /**
     * v=300 needs 2 varint bytes, so a=1, b=0 gives 3.
     */
    @JvmStatic fun sizeOfInt(v: Int, a: Int, b: Int): Int = a + varintSize(v) + b
    /**
     * Bytes a protobuf varint takes for v read as unsigned: 1 below 128, up to 5.
     */
    private fun varintSize(v: Int): Int = when {
        // Each mask keeps the bits above the low 7, 14, 21 or 28; zero there means v fits in that
        // many 7-bit groups, and any negative v reaches 5.
        v and (-1 shl 7) == 0 -> 1
        v and (-1 shl 14) == 0 -> 2
        v and (-1 shl 21) == 0 -> 3
        v and (-1 shl 28) == 0 -> 4
        else -> 5
    }
    /**
     * Division truncates before d is added: a=5, b=3, c=2 gives 7, plus d=1 is 8, then at least e;
     * c of zero throws.
     */
    @JvmStatic fun scaledMax(a: Int, b: Int, c: Int, d: Int, e: Int): Int = maxOf(a * b / c + d, e)
    /**
     * true hashes to 1231 and false to 1237, so true with h=0, m=1 gives 1231.
     */
    @JvmStatic fun hashBoolean(h: Int, m: Int, v: Boolean): Int = (v.hashCode() + h) * m
    /**
     * Wall-clock milliseconds, which can jump if the device clock is changed.
     */
    @JvmStatic fun nowMillis(): Long = Date().time
    // Other names callers use for nowMillis
    @JvmStatic fun currentTimeMillis(): Long = nowMillis()
    @JvmStatic fun currentTimestamp(): Long = nowMillis()
    /**
     * Opens url in the browser or whichever app handles it.
     */
    @JvmStatic fun browse(context: Context, url: String) {
        // NEW_TASK lets a non-activity context start it; with no app to handle the URL
        // startActivity throws.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    /**
     * Uses only v's context, not v itself as parent; when attach is true the returned view is sv,
     * not the new layout.
     */
    @JvmStatic fun inflateView(v: ViewGroup, data: String, vid: Int, sv: ViewGroup?, attach: Boolean): View = LayoutInflater.from(v.context).inflate(vid, sv, attach)
    /**
     * The result depends only on vid; sp is referenced just for its class.
     */
    @JvmStatic fun getStringResource(ctx: Context, vid: Int, tag: String, sp: SpUtil): String { val s = ctx.getString(vid); sp::class; return s }
    /**
     * A missing extra becomes the text null through string interpolation.
     */
    @JvmStatic fun getIntentExtra(t: android.app.Activity, key: String): String = "${t.intent.getStringExtra(key)}"
    /**
     * A null message appends as the text null.
     */
    @JvmStatic fun appendMessage(e: IOException, sb: StringBuilder): String { sb.append(e.message); return sb.toString() }
    /**
     * The exception's toString puts its class name before the message.
     */
    @JvmStatic fun appendException(e: Exception, sb: StringBuilder): String { sb.append(e.toString()); return sb.toString() }
    /**
     * Uses the binary class name, so nested classes show with a $ separator.
     */
    @JvmStatic fun concatClassName(r: Any, s: String): String = s + r::class.java.name
    /**
     * Builds a fresh string and leaves s unchanged.
     */
    @JvmStatic fun concatError(s: String, e: IOException): String = StringBuilder(s).append(e).toString()
    @JvmStatic fun concatBuilder(s: String, sb: StringBuilder): String = StringBuilder(s).append(sb).toString()
    @JvmStatic fun appendChar(sb: StringBuilder, s: String, c: Char): String { sb.append(s); sb.append(c); return sb.toString() }
    /**
     * Logs and returns everything in the builder, not just a and b.
     */
    @JvmStatic fun logVerboseJoin(sb: StringBuilder, a: String, b: String, tag: String): String { sb.append(a); sb.append(b); val r = sb.toString(); Logger.verbose(r, tag); return r }
    @JvmStatic fun joinFour(sb: StringBuilder, a: String, b: String, c: String, d: String): String { sb.append(a); sb.append(b); sb.append(c); sb.append(d); return sb.toString() }
    @JvmStatic fun appendSecurityMessage(e: GeneralSecurityException, sb: StringBuilder): String { sb.append(e.message); return sb.toString() }
    /**
     * Appends the element count of seq.
     */
    @JvmStatic fun appendSequenceSize(seq: ASN1Sequence, sb: StringBuilder): String { sb.append(seq.size()); return sb.toString() }
    /**
     * Returns the builder rather than a string so callers can keep appending.
     */
    @JvmStatic fun buildString(prefix: String, n: Int, s: String, t2: String, t3: String): StringBuilder = StringBuilder(prefix).append(n).append(s).append(t2).append(t3)
    /**
     * Advances buf itself by i*m before deriving, e.g. i=2, m=4 skips 8.
     */
    @JvmStatic fun deriveBuffer(i: Int, m: Int, buf: NdrBuffer, size: Int): NdrBuffer { buf.advance(i * m); return buf.derive(size) }
    /**
     * Wraps v as one DER sequence inside other and returns a fresh empty vector for the next
     * group.
     */
    @JvmStatic fun addSequence(v: ASN1EncodableVector, other: ASN1EncodableVector): ASN1EncodableVector { other.add(DERSequence(v)); return ASN1EncodableVector() }
    /**
     * intern gives equal identifiers one shared instance; a malformed string throws.
     */
    @JvmStatic fun toObjectIdentifier(s: String): ASN1ObjectIdentifier = ASN1ObjectIdentifier(s).intern()
    /**
     * Writes v in hex with n digits, then s.
     */
    @JvmStatic fun appendHexdump(v: Int, n: Int, s: String, sb: StringBuilder) { sb.append(Hexdump.toHexString(v, n)); sb.append(s) }
    /**
     * Same as logVerboseJoin but returns nothing.
     */
    @JvmStatic fun logVerboseAppend(sb: StringBuilder, a: String, b: String, tag: String) { sb.append(a); sb.append(b); Logger.verbose(sb.toString(), tag) }
    /**
     * The list appends through its toString, such as [a, b].
     */
    @JvmStatic fun appendList(sb: StringBuilder, l: List<*>, s1: String, s2: String, s3: String) { sb.append(l); sb.append(s1); sb.append(s2); sb.append(s3) }
    @JvmStatic fun appendBoolFields(sb: StringBuilder, a: Boolean, b: String, c: String, d: String) { sb.append(a); sb.append(b); sb.append(c); sb.append(d) }
}
