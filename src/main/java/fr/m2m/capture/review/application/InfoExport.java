/*
 * Scans a folder tree for acquisition files and writes one CSV row per salvo of each acquisition.
 * Each row describes the file, hardware, specimen, scan, probe and salvo settings. export gets the
 * file list from searchCaptureFiles and the fixed column order from createInfoTypeList, and writes
 * that order as the header. It then calls retrieveInfo for each file, which opens the acquisition
 * through the given API and returns one list of Info per salvo, each built in the same column
 * order, so every row lines up with the header. A file whose reading throws is reported and
 * skipped, and the run goes on with the next file.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.application.infoexport.EAmplitudeCalibType;
import fr.m2m.capture.review.application.infoexport.EInfoType;
import fr.m2m.capture.review.application.infoexport.ERecordingMode;
import fr.m2m.capture.review.application.infoexport.ESpecimenType;
import fr.m2m.capture.review.application.infoexport.Info;
import fr.m2m.capture.review.application.infoexport.InspectionFace;
import fr.m2m.capture.review.application.infoexport.ScanningInfo;
import fr.m2m.capture.review.application.infoexport.SpecimenInfo;
import fr.m2m.capture.review.application.infoexport.TransducerInfo;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.gate.ERangeType;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.specimen.EWeldOrientation;
import fr.m2m.capture.review.sweep.ESweepType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds only static methods; callers use InfoExport.export directly.
 */
public final class InfoExport 
{
	
   /**
    * Writes the whole CSV to csvFile in UTF-8, replacing any existing content. Nothing is written,
    * not even the header, when no matching file is found, because the method returns before the
    * writer is opened. I/O errors while writing propagate as IOException, while an error reading
    * one acquisition only skips that file.
    */
   public static void export(final ICaptureReviewAPI captureReviewAPI, 
	                          final File captureAcqDirFile, 
	                          final File csvFile,
	                          final ILogger logger) throws IOException
	{	 
	   // searchCaptureFiles returns null if the walk fails, so the check below covers both an
	   // unreadable folder and an empty result.
	   List<Path> captureAcqPaths = searchCaptureFiles(captureAcqDirFile.toPath());
	   
	   if (null == captureAcqPaths || captureAcqPaths.size() == 0)
	   {
	      System.err.println("No Capture acquisition files found !");
	      return;
	   }
	   
	   // The same list drives the header and every row, so header cell i and row cell i always
	   // refer to the same value.
	   List<EInfoType> infoTypeList = createInfoTypeList();
      
	   try (BufferedWriter writer = Files.newBufferedWriter(csvFile.toPath(),StandardCharsets.UTF_8))
	   {
	      // Rows are built cell by cell in the buffer, written, then cleared so the next row
	      // starts from an empty buffer.
	      CSVBuffer csvBuffer = new CSVBuffer();
	      
	      // ajout d'une ligne d'entete
	      for (EInfoType infoType : infoTypeList)
         {
            // Header cells are the text of each EInfoType's toString, in list order.
            csvBuffer.print(infoType.toString());
         }
         
	      csvBuffer.newline();
         // The header is written before any acquisition is read, so a run in which every file
         // fails still leaves a header-only CSV.
         writer.write(csvBuffer.toString());
         csvBuffer.clear();
	   
	      for (Path captureAcqPath : captureAcqPaths)
	      {
            List<List<Info>> salvoInfoList;
            try
            {        
               logger.println("Process : " + captureAcqPath.toString());
      
               // retrieveInfo collects all rows of a file before anything is written, so a file
               // that fails part-way contributes no row at all.
               salvoInfoList = retrieveInfo(captureReviewAPI, infoTypeList, captureAcqPath, logger);
            }
            catch (final Exception e)
            {
               // Any exception, not only corruption or I/O, is caught so one bad file does not
               // stop the export; the message goes to standard output and the stack trace to
               // standard error, not to the logger.
               System.out.println("Error with file : " + captureAcqPath.toString() + ". File ignored");
               e.printStackTrace();
               continue;
            }
               
            // One row per salvo; an acquisition with no salvos adds no row.
            for (List<Info> infList : salvoInfoList)
            {
               for (Info info : infList)
               {                  
                  // Cells come in the order retrieveInfo added them, which is the header order.
                  csvBuffer.print(info.getInfoValue());
               }
               
               csvBuffer.newline();
               writer.write(csvBuffer.toString());
               csvBuffer.clear();
            }  
         }
	   }
	}
   
   /**
    * Fixes the column order of the CSV: the header and every row follow this list, whatever the
    * order of the cases in retrieveInfo's switch. Adding a type here without a matching case
    * yields NOT IMPLEMENTED in that column.
    */
   private static List<EInfoType> createInfoTypeList()
   {
      List<EInfoType> infoTypeList = new ArrayList<>();
      
      infoTypeList.add(EInfoType.NAME);
      infoTypeList.add(EInfoType.SIZE); 
      infoTypeList.add(EInfoType.ACQVERSION);
      infoTypeList.add(EInfoType.ANALYSISVERSION);
      infoTypeList.add(EInfoType.PRODUCTTYPE); 
      infoTypeList.add(EInfoType.SERIALNUMBER); 
      infoTypeList.add(EInfoType.REV); 
      infoTypeList.add(EInfoType.SPECIMEN);
      infoTypeList.add(EInfoType.WELD); 
      infoTypeList.add(EInfoType.INSPECTION_FACE); 
      infoTypeList.add(EInfoType.SALVOS); 
      infoTypeList.add(EInfoType.TRANSDUCERS); 
      infoTypeList.add(EInfoType.SCANNING); 
      infoTypeList.add(EInfoType.INCREMENT); 
      infoTypeList.add(EInfoType.NBAXIS);
      infoTypeList.add(EInfoType.SCANNER); 
      infoTypeList.add(EInfoType.MAINAXISDIRECTION); 
      infoTypeList.add(EInfoType.SECONDAXISDIRECTION); 
      infoTypeList.add(EInfoType.PROBE_NAME); 
      infoTypeList.add(EInfoType.PROBE_TYPE); 
      infoTypeList.add(EInfoType.PROBE_FREQ); 
      infoTypeList.add(EInfoType.WEDGE); 
      infoTypeList.add(EInfoType.PROBE_REFERENCE); 
      infoTypeList.add(EInfoType.PROBE_ELTSCOUNT);
      infoTypeList.add(EInfoType.PROBE_FIRSTCHANNEL_TRANS);
      infoTypeList.add(EInfoType.PROBE_FIRSTCHANNEL_RECEP);
      infoTypeList.add(EInfoType.SALVO_ID);
      infoTypeList.add(EInfoType.SALVO_TYPE);
      infoTypeList.add(EInfoType.WAVETYPE);
      infoTypeList.add(EInfoType.SWEEP);
      infoTypeList.add(EInfoType.APERTURE);
      infoTypeList.add(EInfoType.FOCALISATION);
      infoTypeList.add(EInfoType.SIGNALFORM);
      infoTypeList.add(EInfoType.TFM_PIXEL_COUNT);
      infoTypeList.add(EInfoType.HAS_SYNCHRONIZED_GATE);
      infoTypeList.add(EInfoType.HAS_DEPTH_GATE);
      infoTypeList.add(EInfoType.AMPLITUDE_CALIBRATION);
      infoTypeList.add(EInfoType.MAIN_AXIS_INVERTED);
      infoTypeList.add(EInfoType.COMPRESSION);
      infoTypeList.add(EInfoType.RECORDING_MODE);
      infoTypeList.add(EInfoType.AMPLITUDE_BAL_ENABLED);
      infoTypeList.add(EInfoType.SNAPSHOT);
      
      return infoTypeList;
   }
   
	
	/**
	 * Walks the folder and all its subfolders and keeps every path whose last name component ends
	 * in one of the four acquisition extensions; the glob is matched against the name only, so the
	 * parent folders never matter. Returns null after printing the stack trace when the walk
	 * throws an IOException.
	 */
	private static List<Path> searchCaptureFiles(final Path folder)
	{
	 	List<Path> captureFilePathList = null;
	 	PathMatcher filenameMatcher = FileSystems.getDefault().getPathMatcher("glob:*.{capture_acq,gekko_acq,m2k,acquire_data}");
	 	
		// Try-with-resources closes the stream, which releases the directory handles Files.walk
		// keeps open.
		try (Stream<Path> walk = Files.walk(folder))
	 	{
		   captureFilePathList = walk.filter(f -> filenameMatcher.matches(f.getFileName())).collect(Collectors.toList());
	 	}
	 	catch (IOException e)
	 	{
	 		e.printStackTrace();
	 	}
	 		
	 	return captureFilePathList;
	}
	
	/**
	 * Opens the acquisition, builds the specimen and scanning helpers once, then for each salvo
	 * fills one Info per requested type. Returns the rows in salvo order. The acquisition is
	 * closed on return or on any exception, and the exception is passed on to export.
	 */
	private static List<List<Info>> retrieveInfo(final ICaptureReviewAPI captureReviewAPI,
			                                       final List<EInfoType> infoTypeList,
		                                          final Path captureAcqPath,
		                                          final ILogger logger) throws CaptureAcqCorruptedException, IOException
	{
	   List<List<Info>> salvoInfoList = new ArrayList<List<Info>>();
		
		try (IAcquisition acquisition = captureReviewAPI.openAcquisition(captureAcqPath.toFile()))
		{	
		   // Used only for SIZE: two decimals and no leading zero below one, e.g. 0.5 is formatted
		   // ".50".
		   DecimalFormat df = new DecimalFormat("#.00");
		   
		   List<ISalvo> salvo_list = acquisition.getSalvos();
         
         // Specimen and scanning details do not depend on the salvo, so they are computed once and
         // repeated on every row of this acquisition.
         SpecimenInfo specimenInfo = new SpecimenInfo(acquisition);
         final ESpecimenType specimenType = specimenInfo.getSpecimenType();
         
         ScanningInfo scanningInfo = new ScanningInfo(acquisition);
			
         // pour chaque salvo, on construit une ligne
         for (ISalvo salvo : salvo_list)
         {
            // Probe details are taken per salvo, and the inspection face is derived from that
            // salvo's emitting transducer.
            TransducerInfo transducer = new TransducerInfo(acquisition,salvo);
            InspectionFace inspectionFace = new InspectionFace(acquisition,transducer.getEmitterTransducer());
            List<Info> infoList = new ArrayList<Info>(infoTypeList.size());
         
            for (EInfoType infoType : infoTypeList)
            {
               // The Info is added to the row before its value is set, so a case that sets nothing
               // still keeps its column position.
               Info info = new Info(infoType);
               infoList.add(info);
               
               switch (info.getType())
               {
               case NAME :
                  info.setValue(acquisition.getName());
                  break;
               case SIZE :
                  // Divides by 1024 * 1024, e.g. a size of 3145728 gives 3.0, written "3.00".
                  final double size = acquisition.getSize() / (1024.0 * 1024.0);
                  info.setValue(df.format(size));
                  break;
               case ACQVERSION :
                  info.setValue(acquisition.getCreationSoftwareVersion());
                  break;
               case ANALYSISVERSION :
                  // A missing last-modification version is written as N/A rather than left unset.
                  if (acquisition.getLastModificationSoftwareVersion() != null)
                  {
                     info.setValue(acquisition.getLastModificationSoftwareVersion());
                  }
                  else
                  {
                     info.setValue("N/A");
                  }
                  break;
               case PRODUCTTYPE :
                  info.setValue(acquisition.getHardware().getProductType().toString());
                  break;
               case SERIALNUMBER :
                  info.setValue(acquisition.getHardware().getSerialNumber());
                  break;
               case REV :
                  info.setValue(acquisition.getHardware().getProductRevision());
                  break;
               case SPECIMEN :
                  info.setValue(specimenType != null ? specimenType.toString() : "N/A");
                  break;
               case WELD :
                  // TEE, NOZZLE and BASIC map to fixed labels. A BASIC weld gives ALONG/LONGI only
                  // when oriented ALONG, and any other orientation gives ACROSS/CIRCUM. Any other
                  // weld type leaves the value unset.
                  if (acquisition.getSpecimen().getWeld() != null)
                  {
                     switch (acquisition.getSpecimen().getWeld().type())
                     {
                     case TEE:
                        info.setValue("T/Y_WELD");
                        break;
                     case NOZZLE:
                        info.setValue("NOZZLE_WELD");
                        break;
                     case BASIC:
                        if(acquisition.getSpecimen().getWeld().asBasicWeld().getOrientation() == EWeldOrientation.ALONG)
                        {
                           info.setValue("ALONG/LONGI");
                        }else
                        {
                           info.setValue("ACROSS/CIRCUM");                        
                        }
                        break;
                     default :
                        break;
                     }
                  }
                  else
                  {
                     info.setValue("NO_WELD");
                  }
                  break;
               case INSPECTION_FACE :
                  info.setValue(inspectionFace.getInspectionFace().toString());
                  break;
               case SALVOS :
                  // Total salvo count of the acquisition, the same on every row of the file.
                  Integer nbSalvos = salvo_list.size();
                  info.setValue(nbSalvos.toString());
                  break;
               case TRANSDUCERS :
                  info.setValue(Integer.valueOf(acquisition.getTransducers().size()).toString());
                  break;
               case SCANNING :
                  info.setValue(scanningInfo.getScanType().toString());
                  break;
               case INCREMENT :
                  info.setValue(scanningInfo.getIncrementType().toString());
                  break;
               case NBAXIS :
                  info.setValue(Integer.valueOf(scanningInfo.getNbCartoAxis()).toString());
                  break;
               case SCANNER :
                  info.setValue(scanningInfo.getScannerDescription());
                  break;
               case MAINAXISDIRECTION :
                  if (scanningInfo.getMainAxisDirection() != null)
                  {
                     info.setValue(scanningInfo.getMainAxisDirection().toString());
                  }
                  else
                  {
                     info.setValue("N/A");
                  }
                  break;
               case SECONDAXISDIRECTION :
                  if (scanningInfo.getSecondAxisDirection() != null)
                  {
                     info.setValue(scanningInfo.getSecondAxisDirection().toString());
                  }
               else
                  {
                     info.setValue("N/A");
                  }
                  break;
               case PROBE_NAME :
                  info.setValue(transducer.getName());
                  break;
               case PROBE_TYPE :
                  info.setValue(transducer.getType().toString());
                  break;
               case PROBE_FREQ :
                  info.setValue(transducer.getFreq().toString());
                  break;
               case WEDGE :
                  if (transducer.getWedgeType() != null)
                  {
                     info.setValue(transducer.getWedgeType().toString());
                  }
                  else
                  {
                     info.setValue("NO_WEDGE");
                  }
                  break;
               case PROBE_REFERENCE :
                  info.setValue(transducer.getEmitterReference().toString());
                  break;
               case PROBE_ELTSCOUNT :
                  info.setValue(Integer.valueOf(transducer.getProbeEmitter_nbelts()).toString());
                  break;
               case PROBE_FIRSTCHANNEL_RECEP :
                  info.setValue(Integer.valueOf(transducer.getProbeReceiver_firstChannel()).toString());
                  break;
               case PROBE_FIRSTCHANNEL_TRANS :
                  info.setValue(Integer.valueOf(transducer.getProbeEmitter_firstChannel()).toString());
                  break;
               case SALVO_ID :
                  // 1-based position of this salvo in the acquisition's list, e.g. the third salvo
                  // gives 3.
                  Integer salvoId = salvo_list.indexOf(salvo) + 1;
                  info.setValue(salvoId.toString());
                  break;
               case SALVO_TYPE :
                  ESalvoType salvoType = salvo.type();
                  // A STANDARD salvo that carries TOFD settings is reported as TOFD; every other
                  // salvo uses its type name.
                  if (salvoType == ESalvoType.STANDARD && salvo.asStandardSalvo().getTofdSettings() != null)
                  {
                     info.setValue("TOFD");
                  }
                  else
                  {
                     info.setValue(salvo.type().toString());
                  }
                  break;
               case WAVETYPE :
                  // STANDARD salvos report the sweep's wave type, or N/A without a sweep. For
                  // other salvos, a TFM salvo reports its mode and an ATFM salvo the fixed label
                  // LL; anything else leaves the value unset.
                  if (salvo.type() == ESalvoType.STANDARD)
                  {
                     if (salvo.getSweep() != null)
                     {
                        info.setValue(salvo.getSweep().getWaveType().toString());
                     }
                     else
                     {
                        info.setValue("N/A");
                     }
                  }
                  else
                  {
                     if (salvo.asTfmSalvo() != null)
                     {
                        info.setValue(salvo.asTfmSalvo().getMode().toString());
                     }else if(salvo.asAtfmSalvo() != null)
                     {
                        info.setValue("LL");
                     }
               }
                  break;
               case SWEEP :
                  // A missing sweep and a sweep without a type both give NO_SWEEP.
                  if (salvo.getSweep() != null)
                  {
                     ESweepType sweepType = salvo.getSweep().type();
                     if (sweepType != null)
                     {
                        info.setValue(sweepType.toString());
                     }
                     else
                     {
                        info.setValue("NO_SWEEP");
                     }
                  }
                  else
                  {
                     info.setValue("NO_SWEEP");
                  }
                  break;
               case APERTURE :
                  // Aperture is the element count of whichever sweep kind the salvo has, checked
                  // in the order compound, linear, sectorial, custom. A custom sweep uses the
                  // number of emission channels of its first shot. No sweep gives 1, and a sweep
                  // matching none of the four kinds stays 0.
                  int aperture = 0;
                  if (salvo.getSweep() != null)
                  {
                     if (salvo.getSweep().asCompound() != null)
                     {
                        aperture = salvo.getSweep().asCompound().getApertureElementCount();
                     }
                     else if (salvo.getSweep().asLinear() != null)
                     {
                        aperture = salvo.getSweep().asLinear().getApertureElementCount();
                     }
                     else if (salvo.getSweep().asSectorial() != null)
                     {
                        aperture = salvo.getSweep().asSectorial().getApertureElementCount();
                     }else if (salvo.getSweep().asCustom() != null) // On récupère le 1er Shot pour voir son aperture
                     {
                        aperture = salvo.getSweep().asCustom().getShots().get(0).getAperture().getEmmissionChannels().size();
                     }
                  }
                  else
                  {
                     aperture = 1;
                  }
                  info.setValue(Integer.valueOf(aperture).toString());
                  break;
               case FOCALISATION :
                  // Focusing is read from the first shot only, and the size check keeps get(0) off
                  // an empty shot list. No sweep, no shots or no focusing on that shot all give
                  // NO_FOCALISATION.
                  if (salvo.getSweep() != null && salvo.getSweep().getShots().size() != 0)
                  {
                     if (salvo.getSweep().getShots().get(0).getFocusing() != null)
                     {
                        info.setValue(salvo.getSweep().getShots().get(0).getFocusing().type().toString());
                     }
                     else
                     {
                        info.setValue("NO_FOCALISATION");
                     }
                  }
                  else
                  {
                     info.setValue("NO_FOCALISATION");
                  }
                  break;
               case SIGNALFORM :
                  info.setValue(salvo.getDigitization().getSignalForm().toString());
                  break;
               case TFM_PIXEL_COUNT :
                  // Pixel count is (width / horizontal step) times (height / vertical step),
                  // rounded: width 10 with step 0.5 and height 5 with step 0.25 give 20 * 20 =
                  // 400. TFM salvos use their area, ATFM salvos their specimen area, and other
                  // salvos give N/A.
                  if (salvo.asTfmSalvo() != null)
                  {
                     double w = salvo.asTfmSalvo().getArea().getWidth();
                     double wr = salvo.asTfmSalvo().getArea().getHorizontalStep();
                     double h = salvo.asTfmSalvo().getArea().getHeight();
                     double hr = salvo.asTfmSalvo().getArea().getVerticalStep();
                     Long count = Math.round(w / wr * (h / hr));
                     info.setValue(count.toString());
                  }else if(salvo.asAtfmSalvo() != null)
                  {
                     double w = salvo.asAtfmSalvo().getSpecimenArea().getWidth();
                     double wr = salvo.asAtfmSalvo().getSpecimenArea().getHorizontalStep();
                     double h = salvo.asAtfmSalvo().getSpecimenArea().getHeight();
                     double hr = salvo.asAtfmSalvo().getSpecimenArea().getVerticalStep();
                     Long count = Math.round(w / wr * (h / hr));
                     info.setValue(count.toString());
                  }
                  else
                  {
                     info.setValue("N/A");
                  }
                  break;
               case HAS_SYNCHRONIZED_GATE :
                  // YES when any gate of a standard salvo has a synchronizing gate; non-standard
                  // salvos always give NO.
                  boolean hasSynchroGate = false;
                  if (salvo.asStandardSalvo() != null)
                  {
                     for (IGate gate : salvo.asStandardSalvo().getGates())
                     {
                        if (gate.getSynchronizingGate() != null)
                        {
                           hasSynchroGate = true;
                        }
                     }
                  }
                  info.setValue(hasSynchroGate ? "YES" : "NO");
                  break;
               case HAS_DEPTH_GATE :
                  // YES when at least one gate of a standard salvo has a DEPTH range; non-standard
                  // salvos always give NO.
                  boolean hasDepthGate = false;
                  if (salvo.asStandardSalvo() != null)
                  {
                     for (IGate gate : salvo.asStandardSalvo().getGates())
                     {
                        if (gate.getRange().type() == ERangeType.DEPTH)
                        {
                           hasDepthGate = true;
                        }
                     }
                  }
                  info.setValue(hasDepthGate ? "YES" : "NO");
                  break;
               case AMPLITUDE_CALIBRATION :
                  // Later checks override earlier ones, so when several calibrations are present
                  // the priority is BB, then DGS, then DAC, then TCG, with NONE only when none is
                  // set. E.g. TCG and DAC together give DAC.
                  EAmplitudeCalibType cal = EAmplitudeCalibType.NONE;
                  if (salvo.getGain().getTcg() != null)
                  {
                     cal = EAmplitudeCalibType.TCG;
                  }
                  if (salvo.getGain().getDac() != null)
                  {
                     cal = EAmplitudeCalibType.DAC;
                  }
                  if (salvo.getGain().getDgs() != null)
                  {
                     cal = EAmplitudeCalibType.DGS;
                  }
                  if (salvo.getGain().getBeamBalancing() != null)
                  {
                     cal = EAmplitudeCalibType.BB;
                  }
                  info.setValue(cal.toString());
                  break;
               case MAIN_AXIS_INVERTED :
                  info.setValue(scanningInfo.isMainAxisInverted() ? "YES" : "NO");
                  break;
               case RECORDING_MODE :
                  // Each check overrides the ones before it. The default is PEAKS; it becomes
                  // GATE_SIGNAL if any standard gate records signal, then ALL_DATA if a
                  // digitization gate exists. A TFM salvo gives TFM, or TFM_FMC when FMC is
                  // recorded, and an ATFM salvo gives ATFM.
                  ERecordingMode mode = ERecordingMode.PEAKS;
                  if (salvo.asStandardSalvo() != null)
                  {
                     for (IGate gate : salvo.asStandardSalvo().getGates())
                     {
                        if (gate.getRecording().hasSignal())
                        {
                           mode = ERecordingMode.GATE_SIGNAL;
                        }
                     }
                  }
                  if (salvo.getDigitization().getDigitGate() != null)
                  {
                     mode = ERecordingMode.ALL_DATA;
                  }
                  if (salvo.asTfmSalvo() != null)
                  {
                     mode = salvo.asTfmSalvo().getRecording().hasFmc() ? ERecordingMode.TFM_FMC : ERecordingMode.TFM;
                  }
                  if (salvo.asAtfmSalvo() != null)
                  {
                     mode = ERecordingMode.ATFM;
                  }
                  info.setValue(mode.toString());
                  break;
               case COMPRESSION :
                  // Compression factor as an integer, the same on every row of the file.
                  info.setValue(Integer.valueOf(acquisition.getCompressionFactor()).toString());
                  break;
               case AMPLITUDE_BAL_ENABLED :
                  info.setValue(transducer.isAmplitudeBalancingEnabled() ? "YES" : "NO");
                  break;
               case SNAPSHOT :
                  info.setValue(acquisition.isSnapshot() ? "YES" : "NO");
                  break;
               default:
                  // Reached for any type added to the column list without a case here.
                  info.setValue("NOT IMPLEMENTED");
                  break;
               }
            }
            // Rows are appended in the order of the salvo list.
            salvoInfoList.add(infoList);
         }
		}
		return salvoInfoList;
	}
}
