package app.cert;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.A_2;
import org.bouncycastle.asn1.g;
import org.bouncycastle.asn1.j_2;
import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.o_2;
import org.bouncycastle.asn1.r0_2;
import org.bouncycastle.asn1.s0_2;
import org.bouncycastle.asn1.t_2;
import org.bouncycastle.asn1.u_2;
import org.bouncycastle.asn1.z0_2;

import certnames.TaggedName;

/**
 * A sequence with a required Identifier first, followed by up to five optional elements tagged 0
 * to 4.
 */
public class TaggedSequence extends o_2 {

	private Identifier identifier;
	private j_2 issuerUid;
	private String text;
	private TaggedName digestInfo;
	private TaggedName extensions;
	private BigInteger serialNumber;

	/**
	 * Null optional arguments are left out of the encoding. anyValue is stored as digestInfo.
	 */
	public TaggedSequence(Identifier identifier, BigInteger serialNumber, j_2 issuerUid, TaggedName anyValue, String text, TaggedName extensions) {
		this.identifier = identifier;
		this.issuerUid = issuerUid;
		this.text = text;
		this.serialNumber = serialNumber;
		this.extensions = extensions;
		this.digestInfo = anyValue;
	}

	/**
	 * Returns null for null and the same object for an instance. Sequences are parsed, and
	 * anything else throws.
	 */
	public static TaggedSequence getInstance(Object o) {
		if ((o == null) || (o instanceof TaggedSequence)) {
			return (TaggedSequence) o;
		}
		if (o instanceof u_2) {
			return new TaggedSequence((u_2) o);
		}
		throw new IllegalArgumentException("illegal object in getInstance: " + o.getClass().getName());
	}

	@Override
	public t_2 c() {
		// Elements go out in ascending tag order. The boolean given for each tag must match the
		// flag the decoding constructor uses for that tag.
		g baseEncodableVector = new g();
		baseEncodableVector.a(identifier);
		if (serialNumber != null) {
			baseEncodableVector.a(new z0_2(false, 0, new m_2(serialNumber)));
		}
		if (issuerUid != null) {
			baseEncodableVector.a(new z0_2(false, 1, issuerUid));
		}
		if (digestInfo != null) {
			baseEncodableVector.a(new z0_2(true, 2, digestInfo));
		}
		if (text != null) {
			baseEncodableVector.a(new z0_2(false, 3, new r0_2(text, true)));
		}
		if (extensions != null) {
			baseEncodableVector.a(new z0_2(true, 4, extensions));
		}
		return new s0_2(baseEncodableVector);
	}

	public j_2 getIssuerUid() {
		return issuerUid;
	}

	public String getText() {
		return text;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	public TaggedName getDigestInfo() {
		return digestInfo;
	}

	public TaggedName getExtensions() {
		return extensions;
	}

	private TaggedSequence(u_2 sequence) {
		if (sequence.size() < 1) {
			throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
		}

		// The first element is always read as the identifier.
		Enumeration<?> e = sequence.u();
		identifier = Identifier.getInstance(e.nextElement());

		// The remaining elements are optional and identified by their tag number
		while (e.hasMoreElements()) {
			A_2 taggedObject = A_2.q(e.nextElement());
			// Tags may arrive in any order. A repeated tag overwrites the earlier value, and an
			// unknown tag throws.
			int tag = taggedObject.f();
			switch (tag) {
				case 0:
					serialNumber = m_2.r(taggedObject, false).t();
					break;
				case 1:
					issuerUid = j_2.u(taggedObject, false);
					break;
				case 2:
					digestInfo = TaggedName.getInstance(taggedObject, true);
					break;
				case 3:
					text = r0_2.r(taggedObject, false).getString();
					break;
				case 4:
					extensions = TaggedName.getInstance(taggedObject, true);
					break;
				default:
					throw new IllegalArgumentException("Bad tag number: " + taggedObject.f());
			}

		}
	}
}
