/*
 * Builds one CSV from the report entries of every acquisition directory found directly in a
 * folder, one row per acquisition. A first pass opens each acquisition, keeps its report entries
 * and collects the distinct entry descriptions as column names in three groups: entries that are
 * neither user-defined nor comments first, user-defined entries next, comments last. A second pass
 * writes the header and then, for each stored report, one cell per column taken from the entry
 * with that description.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReportInformation;
import fr.m2m.capture.review.ICaptureReviewAPI;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportExport
{
   /**
    * Only the top level of captureAcqDirFile is searched. An acquisition that fails to open
    * propagates its exception and stops the export before the CSV is opened.
    */
   public static void export(final ICaptureReviewAPI captureReviewAPI, 
                            final File captureAcqDirFile, 
                            final File csvFile,
                            final ILogger logger) throws IOException
   {    
      final File[] captureAcqFiles = captureAcqDirFile.listFiles(new FileFilter()
      {
         @Override
         public boolean accept(File pathname)
         {
            // Accepts only directories whose names end in .capture_acq or .gek_acq; plain files
            // with those names are skipped.
            return pathname.isDirectory() && (pathname.getName().endsWith(".capture_acq") || pathname.getName().endsWith(".gek_acq"));
         }
      });
      
      // listFiles returns null when the folder cannot be listed, which is handled the same way as
      // an empty folder.
      if (null == captureAcqFiles || captureAcqFiles.length == 0)
      {
         System.err.println("No Capture acquisition files found !");
         return;
      }
      
      // Extraction de tous les Rapports pour établir la liste des colonnes
      List<String> columnsPredefinedFirst = new ArrayList<String>();
      // Each column list keeps descriptions in first-seen order across all acquisitions, with no
      // duplicates; e.g. reports [A, B] then [B, C] give A, B, C.
      List<String> columnsDefinedByUser = new ArrayList<String>();
      List<String> columnsPredefinedLast = new ArrayList<String>();
      List<List<ICaptureReportInformation>> reports = new ArrayList<List<ICaptureReportInformation>>();
      for (final File _captureAcqFile : captureAcqFiles)
      {
         try (IAcquisition acquisition = captureReviewAPI.openAcquisition(_captureAcqFile))
         {
            final List<ICaptureReportInformation> reportInfos = acquisition.getReport().getReportInformations();
            reports.add(reportInfos);
            
            for (final ICaptureReportInformation captureReportInformation : reportInfos)
            {
               switch (captureReportInformation.getType())
               {
               case USER_DEFINED:
                  if (!columnsDefinedByUser.contains(captureReportInformation.getDescription()))
                  {
                     columnsDefinedByUser.add(captureReportInformation.getDescription());
                  }
                  break;
               case COMMENTS:
                  if (!columnsPredefinedLast.contains(captureReportInformation.getDescription()))
                  {
                     columnsPredefinedLast.add(captureReportInformation.getDescription());
                  }
                  break;
               default:
                  if (!columnsPredefinedFirst.contains(captureReportInformation.getDescription()))
                  {
                     columnsPredefinedFirst.add(captureReportInformation.getDescription());
                  }
                  break;
               }
            }
         }
      }
      
      if (reports.size() == 0)
      {
         System.err.println("No Capture report information found !");
         return;
      }
      
      // Ecriture des Rapport dans un fichier
      try
      {
         // FileWriter replaces any existing file and encodes with the platform default charset.
         try (FileWriter writer = new FileWriter(csvFile))
         {
            // Ecriture des entetes des colonnes 
            CSVBuffer csvBuffer = new CSVBuffer();
            
            for (String columnName : columnsPredefinedFirst)
            {
               csvBuffer.print(columnName);     
            }
            
            for (String columnName : columnsDefinedByUser)
            {
               csvBuffer.print(columnName);             
            }
            
            for (String columnName : columnsPredefinedLast)
            {
               csvBuffer.print(columnName);
            }
            
            csvBuffer.newline();
            writer.write(csvBuffer.toString());
            csvBuffer.clear();
            
            // Ecriture des Rapport
            for (final List<ICaptureReportInformation> reportInfos : reports)
            {
               // The |= operator evaluates every call, so all three groups of cells are appended
               // even after a match. A row is written only when at least one cell matched;
               // otherwise the buffer is cleared and the acquisition gets no row.
               boolean writeData = false;
               writeData |= writeColumnValues(columnsPredefinedFirst, reportInfos, csvBuffer);
               writeData |= writeColumnValues(columnsDefinedByUser, reportInfos, csvBuffer);
               writeData |= writeColumnValues(columnsPredefinedLast, reportInfos, csvBuffer);
               
               if (writeData)
               {
                  csvBuffer.newline();
                  writer.write(csvBuffer.toString());
                  csvBuffer.clear();
               }
               else
               {
                  csvBuffer.clear();
               }
            }
         }
      }
      catch (IOException e)
      {
         // Write failures surface as an unchecked RuntimeException that wraps the IOException.
         throw new RuntimeException(e);
      }
   }

   /**
    * Appends one cell per column, in column order: the value of the first entry whose description
    * equals the column name, or an empty cell. Returns true if any column found a value, e.g.
    * columns [A, B] against entries {B=5} append "" and "5" and return true.
    */
   private static boolean writeColumnValues(final List<String> columns, final List<ICaptureReportInformation> reportInfos, final CSVBuffer csvBuffer)
   {
      boolean writeData = false;
      for (String columnName : columns)
      {
         boolean found = false;
         for (final ICaptureReportInformation reportInfo : reportInfos)
         {
            if (reportInfo.getDescription().equals(columnName))
            {
               csvBuffer.print(reportInfo.getValue());
               found = true;
               writeData = true;
               break;
            }
         }
         if (!found)
         {
            csvBuffer.print("");
         }
      }
      return writeData;
   }
}
