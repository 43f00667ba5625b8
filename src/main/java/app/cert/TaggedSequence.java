/*
 * Models an ASN.1 SEQUENCE holding a required object identifier followed by up to five optional
 * context-tagged fields, and converts it in both directions. getInstance turns an ASN1Sequence
 * into an instance through the private parsing constructor. toASN1Primitive writes the fields back
 * as a DER sequence in tag order 0 to 4 and skips any that are null.
 */
package app.cert;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.GeneralNames;

public class TaggedSequence extends ASN1Object {

	private ASN1ObjectIdentifier identifier;
	private ASN1BitString issuerUid;
	private String text;
	private GeneralNames digestInfo;
	private GeneralNames extensions;
	private BigInteger serialNumber;

	public TaggedSequence(ASN1ObjectIdentifier identifier, BigInteger serialNumber, ASN1BitString issuerUid, GeneralNames anyValue, String text, GeneralNames extensions) {
		this.identifier = identifier;
		this.issuerUid = issuerUid;
		this.text = text;
		this.serialNumber = serialNumber;
		this.extensions = extensions;
		this.digestInfo = anyValue;
	}

	/**
	 * Null and existing instances are returned unchanged; any type other than ASN1Sequence throws
	 * IllegalArgumentException.
	 */
	public static TaggedSequence getInstance(Object o) {
		if ((o == null) || (o instanceof TaggedSequence)) {
			return (TaggedSequence) o;
		}
		if (o instanceof ASN1Sequence) {
			return new TaggedSequence((ASN1Sequence) o);
		}
		throw new IllegalArgumentException("illegal object in getInstance: " + o.getClass().getName());
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector baseEncodableVector = new ASN1EncodableVector();
		baseEncodableVector.add(identifier);
		if (serialNumber != null) {
			// Tags 0, 1 and 3 are implicit (false), so they replace the inner type tag. Tags 2 and
			// 4 are explicit and keep the GeneralNames SEQUENCE tag, so the parser must use the
			// same flags.
			baseEncodableVector.add(new DERTaggedObject(false, 0, new ASN1Integer(serialNumber)));
		}
		if (issuerUid != null) {
			baseEncodableVector.add(new DERTaggedObject(false, 1, issuerUid));
		}
		if (digestInfo != null) {
			baseEncodableVector.add(new DERTaggedObject(true, 2, digestInfo));
		}
		if (text != null) {
			// The true flag makes BouncyCastle validate the string, so text with characters
			// outside the PrintableString set throws here.
			baseEncodableVector.add(new DERTaggedObject(false, 3, new DERPrintableString(text, true)));
		}
		if (extensions != null) {
			baseEncodableVector.add(new DERTaggedObject(true, 4, extensions));
		}
		return new DERSequence(baseEncodableVector);
	}

	public ASN1BitString getIssuerUid() {
		return issuerUid;
	}

	public String getText() {
		return text;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	public ASN1ObjectIdentifier getIdentifier() {
		return identifier;
	}

	public GeneralNames getDigestInfo() {
		return digestInfo;
	}

	public GeneralNames getExtensions() {
		return extensions;
	}

	/**
	 * After the first element, parsing does not depend on order: for example, [OID, [3] "abc"]
	 * yields the identifier and text "abc", with the other four fields left null.
	 */
	private TaggedSequence(ASN1Sequence sequence) {
		if (sequence.size() < 1) {
			throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
		}

		Enumeration<?> e = sequence.getObjects();
		// The first element must be an object identifier, or getInstance fails.
		identifier = ASN1ObjectIdentifier.getInstance(e.nextElement());

		// The remaining elements are optional and identified by their tag number
		while (e.hasMoreElements()) {
			// Every later element must be tagged. A tag repeated in the input overwrites the
			// earlier value, and tags above 4 reach the default case and throw.
			ASN1TaggedObject taggedObject = ASN1TaggedObject.getInstance(e.nextElement());
			int tag = taggedObject.getTagNo();
			switch (tag) {
				case 0:
					serialNumber = ASN1Integer.getInstance(taggedObject, false).getValue();
					break;
				case 1:
					issuerUid = ASN1BitString.getInstance(taggedObject, false);
					break;
				case 2:
					digestInfo = GeneralNames.getInstance(taggedObject, true);
					break;
				case 3:
					text = DERPrintableString.getInstance(taggedObject, false).getString();
					break;
				case 4:
					extensions = GeneralNames.getInstance(taggedObject, true);
					break;
				default:
					throw new IllegalArgumentException("Bad tag number: " + taggedObject.getTagNo());
			}

		}
	}
}
