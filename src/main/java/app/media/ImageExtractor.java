/*
 * Sniffs and hands off one of three image formats, chosen by a kind number passed to the
 * constructor. The constructor builds a delegate with the MIME type image/avif for kind 1,
 * image/heif for kind 2 and image/webp otherwise, and c, e and g forward their arguments to that
 * delegate. Only l() behaves differently per kind: it reads two 4-byte fields from the input into
 * the shared scratch buffer, compares each with a constant, and returns true only when both match.
 */
package app.media;

import R0.F_2;
import R0.m_2;
import R0.p_2;
import R0.q_2;
import R0.r_2;
import R0.t_2;

import r0.o_2;

public final class ImageExtractor implements p_2 {
    /**
     * Kind fixed at construction; it picks the MIME type in the constructor and the branch in l().
     */
    public final int switching_field;
    /**
     * Built with 4 in every branch; l() reuses this one object for each 4-byte field it reads, so
     * it is shared across calls rather than private to one.
     */
    public final o_2 scratch;
    public final F_2 imageExtractor;

    /**
     * Only 1 and 2 have their own cases; 0 and any other value, such as 7, fall to the webp
     * default.
     */
    public ImageExtractor(int i) {
        this.switching_field = i;
        switch (i) {
            case 1:
                this.scratch = new o_2(4);
                this.imageExtractor = new F_2(-1, "image/avif", -1);
                return;
            case 2:
                this.scratch = new o_2(4);
                this.imageExtractor = new F_2(-1, "image/heif", -1);
                return;
            default:
                this.scratch = new o_2(4);
                this.imageExtractor = new F_2(-1, "image/webp", -1);
                return;
        }
    }

    private void clearState() {
    }

    private void release() {
    }

    private void flush() {
    }

    @Override
    public final void b() {
        int kind = this.switching_field;
    }

    @Override
    public final void c(long j, long j2) {
        // All three branches make the identical call, so kind does not change what reaches the
        // delegate.
        switch (this.switching_field) {
            case 0:
                this.imageExtractor.c(j, j2);
                return;
            case 1:
                this.imageExtractor.c(j, j2);
                return;
            default:
                this.imageExtractor.c(j, j2);
                return;
        }
    }

    @Override
    public final int e(q_2 extractorInput, t_2 positionHolder) {
        // The delegate's int result is returned unchanged whatever the kind.
        switch (this.switching_field) {
            case 0:
                return this.imageExtractor.e(extractorInput, positionHolder);
            case 1:
                return this.imageExtractor.e(extractorInput, positionHolder);
            default:
                return this.imageExtractor.e(extractorInput, positionHolder);
        }
    }

    @Override
    public final void g(r_2 extractorOutput) {
        switch (this.switching_field) {
            case 0:
                this.imageExtractor.g(extractorOutput);
                return;
            case 1:
                this.imageExtractor.g(extractorOutput);
                return;
            default:
                this.imageExtractor.g(extractorOutput);
                return;
        }
    }

    @Override
    public final boolean l(q_2 extractorInput) {
        // For kinds 0, 1 and 2 this switch agrees with the constructor: 0 runs the webp check, 1
        // the avif check, 2 the default heic check.
        switch (this.switching_field) {
            case 0: {
                // "RIFF" header, then "WEBP" after the 4-byte size field
                o_2 byteReader = this.scratch;
                byteReader.E(4);
                // The cast means l() only accepts an m_2; any other q_2 implementation throws
                // ClassCastException here.
                m_2 defaultExtractorInput = (m_2) extractorInput;
                // z stays false unless both fields match; a mismatch on the first field returns
                // false without the second read.
                boolean z = false;
                defaultExtractorInput.s(byteReader.a, 0, 4, false);
                if (byteReader.x() == 1380533830L) {
                    defaultExtractorInput.a(4, false);
                    byteReader.E(4);
                    defaultExtractorInput.s(byteReader.a, 0, 4, false);
                    if (byteReader.x() == 1464156752L) {
                        z = true;
                    }
                }
                return z;
            }
            case 1: {
                // "ftyp" box with the "avif" brand
                m_2 defaultExtractorInput = (m_2) extractorInput;
                boolean z = false;
                // Unlike the webp branch, a(4, false) is called before any read here rather than
                // between the two reads.
                defaultExtractorInput.a(4, false);
                o_2 byteReader = this.scratch;
                byteReader.E(4);
                defaultExtractorInput.s(byteReader.a, 0, 4, false);
                if (byteReader.x() == 1718909296) {
                    byteReader.E(4);
                    defaultExtractorInput.s(byteReader.a, 0, 4, false);
                    if (byteReader.x() == 1635150182) {
                        z = true;
                    }
                }
                return z;
            }
            default: {
                // "ftyp" box with the "heic" brand
                m_2 defaultExtractorInput = (m_2) extractorInput;
                boolean z = false;
                defaultExtractorInput.a(4, false);
                o_2 byteReader = this.scratch;
                byteReader.E(4);
                defaultExtractorInput.s(byteReader.a, 0, 4, false);
                if (byteReader.x() == 1718909296) {
                    byteReader.E(4);
                    defaultExtractorInput.s(byteReader.a, 0, 4, false);
                    if (byteReader.x() == 1751476579) {
                        z = true;
                    }
                }
                return z;
            }
        }
    }
}
