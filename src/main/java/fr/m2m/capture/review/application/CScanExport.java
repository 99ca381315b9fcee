/*
 * Builds a C-scan grid from one gate's recorded peaks and writes it as a semicolon-separated CSV.
 * export opens the acquisition, picks the first standard-salvo gate that has peaks and hands it to
 * exportCScanToCSV. That method chooses the horizontal and vertical scales from the scan type
 * (timed, one-axis encoded or two-axis encoded) and the sweep type. It then fills a
 * NaN-initialised grid by placing each trigger's per-shot peaks, and streams the header and rows
 * through a CSVBuffer. extractData turns each peak into decibels, time or depth according to
 * CScanDataType.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.scan.EScanType;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.sweep.ESweepType;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CScanExport {

	/**
	 * Selects which peak quantity goes into each grid cell. The unit is printed in brackets after
	 * the name in the header cell, e.g. "Value (dB)".
	 */
	public static enum CScanDataType {
		Value("dB"), Time("µs"), Depth("mm");
		
		public String unit;
		private CScanDataType(String unit) {
			this.unit = unit;
		}
	}
	
	/**
	 * Exports at most one gate: salvos and gates are walked in the order the acquisition returns
	 * them, and the first standard-salvo gate with recorded peaks is written before returning. The
	 * try-with-resources closes the acquisition on every path, and an IOException is rethrown
	 * unchecked.
	 */
	public static void export(ICaptureReviewAPI captureReviewAPI, File captureAcqFile, File csvFile, CScanDataType dataType, ILogger logger) {
		try (IAcquisition acquisition = captureReviewAPI.openAcquisition(captureAcqFile)) {
			
			for(ISalvo salvo : acquisition.getSalvos()) {
				if (salvo.type() == ESalvoType.STANDARD) {
					IStandardSalvo standardSalvo = salvo.asStandardSalvo();
					for(IGate gate : standardSalvo.getGates()) {
						if (gate.getRecording().hasPeak()) {
							logger.println("Export CScan of Salvo "+salvo.getName()+" Gate "+gate.getName()+" into capture_cscan file <"+csvFile.getAbsolutePath()+">");
							exportCScanToCSV(acquisition, standardSalvo, gate, csvFile, dataType, logger);
							logger.println("Export done !");
							return;
						}
					}
				}
			}
			// Reached when no standard salvo has a gate with recorded peaks, including
			// acquisitions that do have standard salvos. No file is written then.
			logger.println("No standard salvo found !");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	} 
	
	/**
	 * Needs a gate whose recording has peaks. The grid is built in memory before the file is
	 * opened, so an unsupported scan type throws before csvFile is created or truncated.
	 */
	public static void exportCScanToCSV(IAcquisition acquisition, IStandardSalvo standardSalvo, IGate gate, File csvFile, CScanDataType dataType, ILogger logger) throws IOException {
		double[] horizontalScale;
		String header;
		double[] verticalScale;
		double[][] cscan;
		
		IStandardPeakDataAccess peakDataAccess = gate.getRecording().createPeakDataAccess();
		final IStandardSignalDataAccess signalDataAccess;
		// Signal access is opened only when signals were recorded and compression factor 1 is
		// available. Otherwise it stays null and each per-shot sample pass below is skipped.
		if (gate.getRecording().hasSignal() && gate.getRecording().getCompressionFactors().contains(1)) {
			signalDataAccess = gate.getRecording().createSignalDataAccess(1);
		} else {
			signalDataAccess = null;
		}
		
		// Timed scan: one column per trigger, time as the horizontal axis and one row per shot.
		if (acquisition.getScan().type() == EScanType.TIMED) {
			ITimedScan timedScan = acquisition.getScan().asTimedScan();
			
			final double timeDuration = timedScan.getDuration();
			final double timeStep = timedScan.getStep();
			// Positions include both ends, e.g. duration 2 and step 0.5 give 4 + 1 = 5 times (0,
			// 0.5, 1, 1.5, 2). The cast truncates, so duration 2.2 still gives 5.
			final int timePositionCount = (int)(timeDuration/timeStep) + 1;
			
			horizontalScale= new double[timePositionCount];
			for (int timePositionIndex=0; timePositionIndex < timePositionCount; timePositionIndex++) {
				final double time = timePositionIndex * timeStep;
				horizontalScale[timePositionIndex] = time;
			}
			
			List<IShot> shots = standardSalvo.getSweep().getShots();
			
			// LINEAR sweeps label each row with the X of the raypath point at its specimen input
			// index.
			if (standardSalvo.getSweep().type() == ESweepType.LINEAR) {
				header = "Shot (mm) \\ Time (sec) : "+dataType.name()+" ("+dataType.unit+")";
				verticalScale= new double[shots.size()];
				for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
					IShot shot = shots.get(shotIndex);
					final int specimenInputIndex = shot.getRaypath().getSpecimenInputIndex();
					final ILocalPoint specimenInputPoint = shot.getRaypath().getPoints().get(specimenInputIndex);
					verticalScale[shotIndex] = specimenInputPoint.getX();
				}
			} else if (standardSalvo.getSweep().type() == ESweepType.CUSTOM) {
				header = "Shot \\ Time (sec) : "+dataType.name()+" ("+dataType.unit+")";
				verticalScale= new double[shots.size()];
				for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
					verticalScale[shotIndex] = shotIndex;
				}
			} else {
				header = "Shot (deg) \\ Time (sec) : "+dataType.name()+" ("+dataType.unit+")";
				verticalScale= new double[shots.size()];
				for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
					IShot shot = shots.get(shotIndex);
					verticalScale[shotIndex] = shot.getAngle();
				}
			}
			
			
			
			// Cells that no trigger reaches stay NaN, which DecimalFormat writes with its NaN
			// symbol rather than as a number.
			cscan = new double[shots.size()][timePositionCount];
			for(double[] row : cscan) {
				Arrays.fill(row, Double.NaN);
			}
			
			
			// Columns follow the trigger order returned by the peak access: the n-th trigger fills
			// column n, whatever its id. Peaks are matched to shots by list position.
			int timePositionIndex = 0;
			for(int triggerId : peakDataAccess.getTriggerIds()) {
				List<ISampleData> peaks = peakDataAccess.getPeaks(triggerId);
				for (int shotIndex=0; shotIndex < peaks.size(); shotIndex++) {
					final IShot shot = shots.get(shotIndex);
					final ISampleData peak = peaks.get(shotIndex);
					cscan[shotIndex][timePositionIndex] = extractData(peak, shot, dataType);
					
					if (signalDataAccess != null) {
						ISignalData signal = signalDataAccess.getSignal(triggerId, shotIndex);
						for (ISampleData sample : signal.getSamples()) {
							extractData(sample, shot, dataType);
						}
					}
				}
				timePositionIndex++;
			}
			
		} else if (acquisition.getScan().type() == EScanType.ENCODED) {
			IEncodedScan encodedScan = acquisition.getScan().asEncodedScan();
			// One-axis encoded scan: columns are main-axis positions and rows are shots, as in the
			// timed case.
			if (encodedScan.getSecondAxis() == null) {
				IScanAxis scanAxis = encodedScan.getMainAxis();
				
				final double scanLength = scanAxis.getLength();
				final double scanStep = scanAxis.getStep();
				final int scanPositionCount = (int)(scanLength/scanStep) + 1;
				
				horizontalScale= new double[scanPositionCount];
				for (int scanPositionIndex=0; scanPositionIndex < scanPositionCount; scanPositionIndex++) {
					final double scanCoord = scanPositionIndex * scanStep;
					// Column labels are getAxisPosition of each grid coordinate, not the raw
					// index*step value.
					horizontalScale[scanPositionIndex] = scanAxis.getAxisPosition(scanCoord);
				}
				
				List<IShot> shots = standardSalvo.getSweep().getShots();
				
				if (standardSalvo.getSweep().type() == ESweepType.LINEAR) {
					header = "Shot (mm) \\ Scan (mm) : "+dataType.name()+" ("+dataType.unit+")";
					verticalScale= new double[shots.size()];
					for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
						IShot shot = shots.get(shotIndex);
						final int specimenInputIndex = shot.getRaypath().getSpecimenInputIndex();
						final ILocalPoint specimenInputPoint = shot.getRaypath().getPoints().get(specimenInputIndex);
						verticalScale[shotIndex] = specimenInputPoint.getX();
					}
				} else if (standardSalvo.getSweep().type() == ESweepType.CUSTOM) {
					header = "Shot \\ Scan (mm) : "+dataType.name()+" ("+dataType.unit+")";
					verticalScale= new double[shots.size()];
					for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
						verticalScale[shotIndex] = shotIndex;
					}
				} else {
					header = "Shot (deg) \\ Scan (mm)  : "+dataType.name()+" ("+dataType.unit+")";
					verticalScale= new double[shots.size()];
					for (int shotIndex=0; shotIndex < shots.size(); shotIndex++) {
						IShot shot = shots.get(shotIndex);
						verticalScale[shotIndex] = shot.getAngle();
					}
				}
				
				
				
				cscan = new double[shots.size()][scanPositionCount];
				for(double[] row : cscan) {
					Arrays.fill(row, Double.NaN);
				}
				
				// Each trigger is placed by its recorded main-axis encoder coordinate rather than
				// by its order.
				IEncodedScanDataAccess encodedScanDataAccess = encodedScan.getRecording().createEncodedScanAccess();
				for (int triggerId : encodedScanDataAccess.getTriggerIds()) {
					
					IEncodedPositionData encodedPosition = encodedScanDataAccess.getEncodedPosition(triggerId);
					final double scanCoord = encodedPosition.getMainAxisCoord();
					// Triggers whose coordinate lies outside 0..scanLength are dropped entirely.
					if (scanCoord >= 0 && scanCoord <= scanLength) {
						// Takes the nearest grid position, clamped to the last one. With length 10
						// and step 4 the count is 3 (0, 4, 8), and coordinate 10 rounds to 3,
						// which is clamped to 2.
						final int scanPositionIndex = (int) Math.min(Math.round(scanCoord/scanStep), scanPositionCount - 1);
						List<ISampleData> peaks = peakDataAccess.getPeaks(triggerId);
						for (int shotIndex=0; shotIndex < peaks.size(); shotIndex++) {
							final IShot shot = shots.get(shotIndex);
							final ISampleData peak = peaks.get(shotIndex);
							// When several triggers round to the same position, the last one
							// processed overwrites the cell.
							cscan[shotIndex][scanPositionIndex] = extractData(peak, shot, dataType);
							if (signalDataAccess != null) {
								ISignalData signal = signalDataAccess.getSignal(triggerId, shotIndex);
								for (ISampleData sample : signal.getSamples()) {
									extractData(sample, shot, dataType);
								}
							}
						}
					}
				}
			
			} else {
				//2D scan
				header = "Increment (mm) \\ Scan (mm)  : "+dataType.name()+" ("+dataType.unit+")";
				// Two-axis encoded scan: the grid is indexed [second axis][main axis], and each
				// peak is placed at the position of its point along the shot's raypath.
				IScanAxis mainAxis = encodedScan.getMainAxis();
				
				final double mainAxisLength = mainAxis.getLength();
				final double mainAxisStep = mainAxis.getStep();
				final int mainAxisPositionCount = (int)(mainAxisLength/mainAxisStep) + 1;
				
				horizontalScale= new double[mainAxisPositionCount];
				for (int mainAxisPositionIndex=0; mainAxisPositionIndex < mainAxisPositionCount; mainAxisPositionIndex++) {
					final double mainAxisCoord = mainAxisPositionIndex * mainAxisStep;
					horizontalScale[mainAxisPositionIndex] = mainAxis.getAxisPosition(mainAxisCoord);
				}
				
				IScanAxis secondAxis = encodedScan.getSecondAxis();
				
				final double secondAxisLength = secondAxis.getLength();
				final double secondAxisStep = secondAxis.getStep();
				final int secondAxisPositionCount = (int)(secondAxisLength/secondAxisStep) + 1;
				
				verticalScale= new double[secondAxisPositionCount];
				for (int secondAxisPositionIndex=0; secondAxisPositionIndex < secondAxisPositionCount; secondAxisPositionIndex++) {
					final double secondAxisCoord = secondAxisPositionIndex * secondAxisStep;
					verticalScale[secondAxisPositionIndex] = secondAxis.getAxisPosition(secondAxisCoord);
				}
				
				List<IShot> shots = standardSalvo.getSweep().getShots();
				
				
				IEncodedScanDataAccess encodedScanDataAccess = encodedScan.getRecording().createEncodedScanAccess();
				
				// Precondition: some transducer's probes must include the salvo's receiver, or
				// Optional.get throws NoSuchElementException. If several match, findAny may return
				// any of them.
				ITransducer transducer = acquisition.getTransducers().stream().filter(t -> t.getProbes().contains(standardSalvo.getReceiver())).findAny().get();
				
				// Fixed scan reference of that transducer, used to express every peak point in
				// scan-grid coordinates.
				IReference scanReference = acquisition.getScan().getTransducerScanReference(transducer);
				
				cscan = new double[secondAxisPositionCount][mainAxisPositionCount];
				for(double[] row : cscan) {
					Arrays.fill(row, Double.NaN);
				}
				
				for (int triggerId : encodedScanDataAccess.getTriggerIds()) {
					
					IEncodedPositionData encodedPosition = encodedScanDataAccess.getEncodedPosition(triggerId);
					
					// Transducer reference at this trigger's encoder coordinates on both axes.
					IReference positionReference = encodedScan.getTransducerScanReference(transducer, encodedPosition.getMainAxisCoord(), encodedPosition.getSecondAxisCoord());
					List<ISampleData> peaks = peakDataAccess.getPeaks(triggerId);
					for (int shotIndex=0; shotIndex < peaks.size(); shotIndex++) {
						final IShot shot = shots.get(shotIndex);
						final ISampleData peak = peaks.get(shotIndex);
						// Takes the peak point on the shot's raypath at the peak time and moves it
						// from the shot-local frame to global coordinates, then into the scan
						// reference. Its X and Y there are the main-axis and second-axis
						// coordinates.
						ILocalPoint peakPosition_localRef = shot.getRaypath().getPoint(peak.getTime());
						IGlobalPoint peakPosition_globalRef = positionReference.convertToGlobal(peakPosition_localRef);
						ILocalPoint peakPosition_scanRef = scanReference.convertToLocal(peakPosition_globalRef);
						
						final double mainAxisCoord = peakPosition_scanRef.getX();
						final double secondAxisCoord = peakPosition_scanRef.getY();
						// Peaks landing outside the scanned rectangle are skipped. Inside it,
						// indices are rounded and clamped as in the one-axis case, and later peaks
						// overwrite earlier ones in the same cell.
						if (mainAxisCoord >= 0 && mainAxisCoord <= mainAxisLength && secondAxisCoord >= 0 && secondAxisCoord <= secondAxisLength) {
							int mainAxisPositionIndex = (int) Math.min(Math.round(mainAxisCoord/mainAxisStep), mainAxisPositionCount - 1);
							int secondAxisPositionIndex = (int) Math.min(Math.round(secondAxisCoord/secondAxisStep), secondAxisPositionCount - 1);
							cscan[secondAxisPositionIndex][mainAxisPositionIndex] = extractData(peak, shot, dataType);
							
							if (signalDataAccess != null) {
								ISignalData signal = signalDataAccess.getSignal(triggerId, shotIndex);
								for (ISampleData sample : signal.getSamples()) {
									extractData(sample, shot, dataType);
								}
							}
						}
					}
				}
			}
		} else {
			// Scan types other than TIMED and ENCODED are rejected.
			throw new UnsupportedOperationException();
		}
		
		try (FileWriter writer = new FileWriter(csvFile)) {
			
			CSVBuffer buffer = new CSVBuffer();
			// Locale.US fixes the decimal separator to a dot whatever the default locale. The
			// pattern keeps at most two decimals and drops trailing zeros, e.g. 2.0 becomes "2"
			// and 1.5 stays "1.5".
			DecimalFormat df = new DecimalFormat("0.##");
			df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
			
			// First row: the header cell, then one label per column.
			buffer.print(header);
			for (double horizontalCoord : horizontalScale) {
				buffer.print(df.format(horizontalCoord));
			}
			buffer.newline();
			writer.append(buffer.toString());
			buffer.clear();
			
			// Each row is its vertical label followed by its cells. The buffer is written and
			// cleared per row, which also resets its separator state so the next row starts
			// without a leading semicolon.
			for (int verticalIndex=0; verticalIndex < cscan.length; verticalIndex++) {
				double verticalCoord = verticalScale[verticalIndex];
				buffer.print(df.format(verticalCoord));
				for (int horizontalIndex=0; horizontalIndex < cscan[verticalIndex].length; horizontalIndex++) {
					double data = cscan[verticalIndex][horizontalIndex];
					buffer.print(df.format(data));
				}
				buffer.newline();
				writer.append(buffer.toString());
				buffer.clear();
			}
		}
		
	}

	/**
	 * Converts one sample to the chosen quantity; shot is read only for Depth.
	 */
	private static double extractData(ISampleData peak, IShot shot, CScanDataType dataType) {
		switch (dataType) {
		// Amplitude in decibels of the absolute value, e.g. 0.5 gives about -6.02 and 1 gives 0. A
		// zero value gives negative infinity.
		case Value: return 20*Math.log10(Math.abs(peak.getValue()));
		case Time: return peak.getTime();
		// Depth is the Z of the raypath point reached at the sample time.
		case Depth: {
			IRaypath raypath = shot.getRaypath();
			ILocalPoint point = raypath.getPoint(peak.getTime());
			return point.getZ();
		}
		default:
			throw new UnsupportedOperationException();
		}
	}
	
}
