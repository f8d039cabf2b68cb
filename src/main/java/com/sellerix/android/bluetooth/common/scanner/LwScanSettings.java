package com.sellerix.android.bluetooth.common.scanner;

public final class LwScanSettings {
	private final int mScanMode;
	private final long mReportDelay;

	private LwScanSettings(final int scanMode, final long reportDelay) {
		mScanMode = scanMode;
		mReportDelay = reportDelay;
	}

	/** One of android.bluetooth.le.ScanSettings.SCAN_MODE_*. */
	public int getScanMode() {
		return mScanMode;
	}

	/** Milliseconds between batches; 0 reports each result at once. */
	public long getReportDelay() {
		return mReportDelay;
	}

	public static final class Builder {
		private int mScanMode = 0;
		private long mReportDelay = 0;

		public Builder setScanMode(final int scanMode) {
			mScanMode = scanMode;
			return this;
		}

		public Builder setReportDelay(final long reportDelayMillis) {
			mReportDelay = reportDelayMillis;
			return this;
		}

		/** Batches are always gathered by the scanner on a timer, so this changes nothing. */
		public Builder setUseHardwareBatchingIfSupported(final boolean use) {
			return this;
		}

		public LwScanSettings build() {
			return new LwScanSettings(mScanMode, mReportDelay);
		}
	}
}
