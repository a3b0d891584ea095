/*
 * Decodes a dot-separated TCF string into the TcModel passed in, writing each decoded value onto
 * that same instance. Each segment is converted with Base64Url.a, its first three bits pick the
 * segment kind, and that kind selects a field sequence. The fields in that sequence are read from
 * a bit pointer that advances after every field. The publisher restriction block is parsed by
 * hand, and all bounds checks go through bitRange, which raises DecodingError when a read would
 * run past the bit string.
 */
package tcf.decoder

import com.usercentrics.tcf.core.encoder.Base64Url
import com.usercentrics.tcf.core.encoder.BitLength
import com.usercentrics.tcf.core.encoder.field.VendorVectorEncoder
import com.usercentrics.tcf.core.encoder.field.a_2
import com.usercentrics.tcf.core.encoder.field.b_2
import com.usercentrics.tcf.core.encoder.field.c_2
import com.usercentrics.tcf.core.encoder.field.d_2
import com.usercentrics.tcf.core.encoder.field.e_2
import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.errors.TCModelError
import com.usercentrics.tcf.core.model.PurposeRestriction
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.model.Segment
import com.usercentrics.tcf.core.model.SegmentIDs
import sequence.SequenceVersionMapType.SVMItemMap
import tcf.decoder.ModelField.FixedField
import tcf.decoder.ModelField.VariableField
import tcf.decoder.ModelValue.IntValue

class TcStringDecoder {
    companion object {

        /**
         * Throws DecodingError for any tcfVersion other than 2, for empty segments and for
         * out-of-range reads; otherwise it returns the same tcModel instance it was given, now
         * filled in.
         */
        fun decode(encodedTCString: String, tcModel: TcModel): TcModel {
            var decodedTCModel: TcModel? = null
            if (tcModel.tcfVersion != 2) {
                throw DecodingError("Unable TCF String with version ${tcModel.tcfVersion}")
            }
            // A string such as "A.B" gives two segments, and each one runs through the whole loop
            // body in order; "A..B" fails on the empty middle segment.
            val segments = encodedTCString.split(".")
            for (segment in segments) {
                if (segment.isEmpty()) {
                    throw DecodingError("Unable to decode empty segment")
                }
                // The first three bits of every segment hold its type id
                val rawBits = Base64Url.a(segment.get(0).toString())
                val type = d_2.a(3, rawBits.substring(0, 3))
                // The number read from the three type bits is used as an index with getOrNull, so
                // an index outside SegmentIDs.a raises DecodingError instead of an index
                // exception.
                val typeName = (SegmentIDs.a.getOrNull(type.toInt())
                    ?: throw DecodingError("Invalid Value for Segment Type: $type")).d

                val binaryString = Base64Url.a(segment)
                var ptr = 0
                when (typeName) {
                    "core" -> {
                        tcModel.setVersion(
                            IntValue(
                                d_2.a(
                                    6,
                                    binaryString.substring(0, 6)
                                ).toInt()
                            )
                        )
                    }

                    "publisherTC", "vendorsDisclosed", "vendorsAllowed" -> {
                        // Non-core segments start reading after their 3-bit type id.
                        ptr = 3

                    }

                    else -> throw Throwable("Invalid Value for Segment Type: " + typeName)
                }

                val segmentType = when (typeName) {
                    "core" -> Segment.CORE
                    "publisherTC" -> Segment.PUBLISHER_TC
                    "vendorsDisclosed" -> Segment.VENDORS_DISCLOSED
                    "vendorsAllowed" -> Segment.VENDORS_ALLOWED
                    else -> Segment.CORE
                }

                // The field keys come from a shared map keyed by segment type; the loop below
                // visits them in the order the list gives.
                val fields =
                    (com.usercentrics.tcf.core.encoder.a_2.a as SVMItemMap).a[segmentType]
                        ?: throw IllegalStateException("Unable to find fieldSequence")

                for (key in fields) {

                    // A key with no fixed length may take its length from the model's custom
                    // purpose count, so that count has to be set before such a key is reached.
                    var bitLength = BitLength.a(key)?.d
                    if (bitLength == null) {
                        if (com.usercentrics.tcf.core.encoder.a_2.a(key)) {
                            bitLength = tcModel.getCustomPurposeCount().value
                        }
                    }

                    // A zero-length field is skipped without moving ptr, so the next field starts
                    // at the same bit.
                    if (bitLength == 0) {
                        continue
                    } else {

                        // With no known length the field gets everything from ptr to the segment
                        // end; its real size is only known after decoding, and the step at the
                        // bottom of the loop uses it.
                        var bitString: String = if (bitLength == null) {
                            bitRange(binaryString, ptr, binaryString.length)
                        } else {
                            bitRange(binaryString, ptr, ptr + bitLength)
                        }
                        // Every key in the sequence must match a branch here, or decoding stops
                        // with DecodingError.
                        when (key) {

                            "version" -> tcModel.setVersion(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "created" -> tcModel.created = b_2.a(bitLength ?: 0, bitString)

                            "lastUpdated" -> tcModel.lastUpdated = b_2.a(bitLength ?: 0, bitString)

                            "cmpId" -> tcModel.setCmpId(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "cmpVersion" -> tcModel.setCmpVersion(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "consentScreen" -> tcModel.setConsentScreen(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "consentLanguage" -> tcModel.consentLanguage = e_2.a(bitLength ?: 0, bitString)

                            "vendorListVersion" -> tcModel.setVendorListVersion(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "policyVersion" -> tcModel.setPolicyVersion(IntValue(d_2.a(bitLength ?: 0, bitString).toInt()))

                            "isServiceSpecific" -> tcModel.isServiceSpecific = a_2.a(bitString)

                            "useNonStandardStacks" -> tcModel.useNonStandardStacks = a_2.a(bitString)

                            "specialFeatureOptins" -> {
                                tcModel.specialFeatureOptins = c_2.a(bitLength ?: 0, bitString)
                            }

                            "purposeConsents" -> {
                                tcModel.purposeConsents = c_2.a(bitLength ?: 0, bitString)
                            }

                            "purposeLegitimateInterests" -> {
                                tcModel.purposeLegitimateInterests = c_2.a(bitLength ?: 0, bitString)
                            }

                            "purposeOneTreatment" -> tcModel.purposeOneTreatment = a_2.a(bitString)

                            "publisherCountryCode" -> tcModel.setPublisherCountryCode(e_2.a(bitLength ?: 0, bitString))

                            "vendorConsents" -> {
                                tcModel.vendorConsents = VendorVectorEncoder.a(bitString)
                            }

                            "vendorLegitimateInterests" -> {
                                tcModel.vendorLegitimateInterests = VendorVectorEncoder.a(bitString)
                            }

                            "publisherRestrictions" -> {
                                // A worked example: the first restriction starts at bit 12, with
                                // its purpose at 12..18, its type at 18..20 and its entry count at
                                // 20..32, so index is 32 before the entries are read.
                                val vector = PurposeRestrictionVector(null)
                                // Layout: 12-bit restriction count, then per restriction a 6-bit purpose id,
                                // a 2-bit restriction type, a 12-bit entry count and the vendor entries
                                var index = 12
                                val numRestrictions = d_2.a(12, bitRange(bitString, 0, 12)).toInt()
                                for (restrictionIndex in 0 until numRestrictions) {
                                    // The ends of the purpose, type and count fields are computed
                                    // from the index at the start of the restriction, and index
                                    // only moves once, by 20 bits, after all three are known.
                                    val purposeIdEnd = index + 6
                                    val purposeId = d_2.a(6, bitRange(bitString, index, purposeIdEnd)).toInt()
                                    val restrictionTypeEnd = index + 8
                                    val restrictionTypeValue =
                                        d_2.a(2, bitRange(bitString, purposeIdEnd, restrictionTypeEnd)).toInt()
                                    val restriction = PurposeRestriction(purposeId, RestrictionType.a(restrictionTypeValue))
                                    index += 20
                                    val numEntries = d_2.a(12, bitRange(bitString, restrictionTypeEnd, index)).toInt()
                                    for (entryIndex in 0 until numEntries) {
                                        // Each entry is a single vendor id or a range of vendor ids
                                        val isRangeEnd = index + 1
                                        // For an entry at index 32, the range flag is bit 32..33
                                        // and the start vendor is 33..49.
                                        val isRange = a_2.a(bitRange(bitString, index, isRangeEnd))
                                        val startVendorIdEnd = index + 17
                                        val startVendorId =
                                            d_2.a(16, bitRange(bitString, isRangeEnd, startVendorIdEnd)).toInt()
                                        if (isRange) {
                                            // A range entry has 1 + 16 + 16 bits; from 49 the end
                                            // vendor is read at 66..82 and index becomes 82.
                                            index += 33
                                            val endVendorId =
                                                d_2.a(16, bitRange(bitString, startVendorIdEnd, index)).toInt()
                                            // A reversed range such as 7..3 is rejected rather
                                            // than quietly giving no vendors.
                                            if (endVendorId < startVendorId) {
                                                throw DecodingError("Invalid RangeEntry: endVendorId $endVendorId is less than $startVendorId")
                                            }
                                            // Every vendor in an inclusive range gets the same
                                            // restriction, so 3..5 adds vendors 3, 4 and 5.
                                            for (vendorId in startVendorId..endVendorId) {
                                                vector.a(vendorId, restriction)
                                            }
                                        } else {
                                            vector.a(startVendorId, restriction)
                                            // A single-vendor entry uses 17 bits, so the next
                                            // entry starts right after its vendor id.
                                            index = startVendorIdEnd
                                        }
                                    }
                                }
                                // The number of bits the block took up is stored on the vector
                                // before it is assigned to the model.
                                vector.a = index
                                tcModel.publisherRestrictions = vector
                            }

                            "vendorsDisclosed" -> {
                                tcModel.vendorsDisclosed = VendorVectorEncoder.a(bitString)
                            }

                            "vendorsAllowed" -> {
                                tcModel.vendorsAllowed = VendorVectorEncoder.a(bitString)
                            }

                            "publisherConsents" -> {
                                tcModel.publisherConsents = c_2.a(bitLength ?: 0, bitString)
                            }

                            "publisherLegitimateInterests" -> {
                                tcModel.publisherLegitimateInterests = c_2.a(bitLength ?: 0, bitString)
                            }

                            "numCustomPurposes" -> {
                                // The number is wrapped in an IntValue so that TCModelError can
                                // report the value it rejects.
                                val purposes =
                                    IntValue(d_2.a(bitLength ?: 0, bitString).toInt())
                                // A negative count raises TCModelError and leaves
                                // numCustomPurposes as it was.
                                if (purposes.value < 0) {
                                    throw TCModelError(purposes, "numCustomPurposes")
                                }
                                tcModel.numCustomPurposes = purposes.value
                            }

                            "publisherCustomConsents" -> {
                                tcModel.publisherCustomConsents = c_2.a(bitLength ?: 0, bitString)
                            }

                            "publisherCustomLegitimateInterests" -> {
                                tcModel.publisherCustomLegitimateInterests = c_2.a(bitLength ?: 0, bitString)
                            }

                            else -> throw DecodingError("Unable to set decoded version of the key: $key")
                        }

                        // A fixed field moves ptr by its declared length; for example, a 12-bit
                        // field read at ptr 58 leaves ptr at 70.
                        if (bitLength != null) {
                            ptr += bitLength
                            continue
                        }

                        // Variable-length fields advance by the size of the value just decoded
                        when (val field = tcModel.getField(key)) {
                            is FixedField -> ptr += field.value.d
                            is VariableField -> ptr += field.value.a
                            else -> throw DecodingError("Unable to increase bitLength for key: $key")
                        }

                    }
                }

                // This is reassigned after every segment; each time it is the same tcModel
                // instance.
                decodedTCModel = tcModel
            }
            return decodedTCModel ?: throw DecodingError("Unable to decode given TCModel")
        }

        /**
         * Returns bits[start, end); start == end gives an empty string.
         */
        private fun bitRange(bits: String, start: Int, end: Int): String {
            // This guards every bounded read in decode; for a 10-bit string, the range 4..12
            // throws instead of raising an index exception.
            if (start < 0 || start > end || end > bits.length) {
                throw DecodingError("Unexpected end of bit string at $start..$end (length ${bits.length})")
            }
            return bits.substring(start, end)
        }
    }

}
