/*
 * File helpers that read a whole file into a byte array or a single string, and write a string to
 * a file. readBinaryFile opens and closes its stream and passes it to ciclaStream. ciclaStream
 * only drains a stream it is given and leaves closing to the caller.
 */
package calrorio.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileSystemUtils
{

  public static byte[] readBinaryFile(String fileName) throws IOException
  {
    InputStream in = new BufferedInputStream(new FileInputStream(fileName));
    try {
      return ciclaStream(in);
    } finally {
      in.close();
    }
  }

  public static byte[] ciclaStream(InputStream in) throws FileNotFoundException, IOException
  {
    int letti = 0;
    // Reads in chunks of up to 250000 bytes and gathers them in memory until read returns -1, so
    // the whole content must fit in the heap.
    byte[] buff = new byte[250000];
    ByteArrayOutputStream bas = new ByteArrayOutputStream();

    while(letti > -1)
    {
      letti = in.read(buff);
      if(letti > -1)
        bas.write(buff,0,letti);
    }

    return bas.toByteArray();

  }

  /**
   * Each line read is followed by one space, including the last one, so two lines "a" and "b" give
   * "a b ". An empty file gives "".
   */
  public static String readAsciiFileAllInOneLine(String nomeFile) throws FileNotFoundException, IOException
  {
    BufferedReader reader = new BufferedReader(new FileReader(new File(nomeFile)));
    String retVal = "";
    try {
      while (reader.ready()) {
        retVal += reader.readLine() + " ";
      }
    } finally {
      reader.close();
    }
    return retVal;
  }

  public static void writeFileByString(String nomeFile, String contenuto) throws IOException
  {
   // FileWriter replaces any existing file and encodes with the platform default charset.
   BufferedWriter writer = new BufferedWriter(new FileWriter(nomeFile));
     writer.write(contenuto);
   writer.close();
 }

}
