/*
 * Holds two scratch objects whose types depend on the constructor. The no-argument form makes a
 * byte stream and a data stream over it for serialize. The float-array form keeps a matrix scratch
 * array and a two-int location array for transformMatrix. Each method casts the fields to its own
 * pair, so an instance serves only the role its constructor set up.
 */
package metadata;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import graphics.MatrixConversions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import layout.MatrixCalculator;
import layout.MatrixOps;

import ui.FfmpegRunner;

/**
 * Serializes event messages to bytes, and computes the transform from a view
 * to window coordinates.
 */
public final class ViewTransformer implements MatrixCalculator {

	public final Object scratchBuffer;
	public final Object scratchSpace;

	public ViewTransformer() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
		this.scratchBuffer = byteArrayOutputStream;
		this.scratchSpace = new DataOutputStream(byteArrayOutputStream);
	}

	@Override
	public void transformMatrix(View view, float[] outMatrix) {
		FfmpegRunner.reset(outMatrix);
		this.applyViewTransform(view, outMatrix);
	}

	public byte[] serialize(EventMessage eventMessage) {
		DataOutputStream dataOutputStream = (DataOutputStream) this.scratchSpace;
		ByteArrayOutputStream byteArrayOutputStream =
				(ByteArrayOutputStream) this.scratchBuffer;

		// Clearing the shared stream first makes each result hold only this message; since the
		// stream is reused, calls must not overlap.
		byteArrayOutputStream.reset();

		try {
			dataOutputStream.writeBytes(eventMessage.scheme);
			// A zero byte ends each string, which is where the decoder's null-terminated reads
			// stop.
			dataOutputStream.writeByte(0);
			dataOutputStream.writeBytes(eventMessage.value);
			dataOutputStream.writeByte(0);
			dataOutputStream.writeLong(eventMessage.duration);
			dataOutputStream.writeLong(eventMessage.id);
			dataOutputStream.write(eventMessage.data);
			dataOutputStream.flush();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void applyViewTransform(View view, float[] outMatrix) {
		float[] transformedPoint1 = (float[]) this.scratchBuffer;
		ViewParent viewParent = view.getParent();

		if (viewParent instanceof View) {
			// Recursing before translating applies the ancestors' transforms first, then this
			// view's negated scroll and its left and top offsets.
			this.applyViewTransform((View) viewParent, outMatrix);
			MatrixOps.translate(outMatrix, -(float) view.getScrollX(), -(float) view.getScrollY(), transformedPoint1);
			MatrixOps.translate(outMatrix, (float) view.getLeft(), (float) view.getTop(), transformedPoint1);
		} else {
			// Without a View parent, the window location is used in place of left and top.
			int[] viewLoc = (int[]) this.scratchSpace;
			view.getLocationInWindow(viewLoc);
			MatrixOps.translate(outMatrix, -(float) view.getScrollX(), -(float) view.getScrollY(), transformedPoint1);
			MatrixOps.translate(outMatrix, (float) viewLoc[0], (float) viewLoc[1], transformedPoint1);
		}

		Matrix matrix = view.getMatrix();
		// Skipping an identity matrix avoids a needless copy and multiply.
		if (!matrix.isIdentity()) {
			MatrixConversions.copyFrom(transformedPoint1, matrix);
			MatrixOps.multiply(outMatrix, transformedPoint1);
		}
	}

	public ViewTransformer(float[] scratchBuffer) {
		this.scratchBuffer = scratchBuffer;
		this.scratchSpace = new int[2];
	}
}
