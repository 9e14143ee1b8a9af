/*
 * Lists the names of the immediate subdirectories of a path, either as an ArrayList or as a
 * JSONObject. Plain files are skipped. Both methods read listFile, which can be null when the path
 * is not a directory or cannot be listed.
 */
package raltavik.util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDirectory 
{
 String percorso = null;
 File file = null;
 public ArrayList listDirectory = null;
 /**
  * Stays null unless the path is a readable directory. File.listFiles also returns null on an I/O
  * error.
  */
 File listFile[] = null;
 
 public GetDirectory(String percorso)
 {
   this.percorso = percorso;
   
   this.file = new File(percorso);
 }
 
 
 public ArrayList getDirectory()
 {
  if(this.file != null && this.file.isDirectory())
  {
    this.listFile = this.file.listFiles();
  } 
  
  if(this.listFile != null)
  {
    this.listDirectory = new ArrayList();
    
    for(int i = 0; i < this.listFile.length; i++)
    {
      if(this.listFile[i].isDirectory())
      {
        this.listDirectory.add(this.listFile[i].getName());
      }
    }
  }	 
  else
  {  
   // When nothing can be listed, an empty list is returned rather than null. The 100 is only the
   // initial capacity.
   this.listDirectory = new ArrayList(100);
  }

  return(this.listDirectory);
 }

 public JSONObject getDirectoryJson() throws JSONException
 {
  JSONObject jsonDirectory = new JSONObject();
  
  if(this.file != null && this.file.isDirectory())
  {
    this.listFile = this.file.listFiles();
  } 
  
  if(this.listFile != null)
  {
    for(int i = 0; i < this.listFile.length; i++)
    {
      if(this.listFile[i].isDirectory())
      {
        // Keys use the entry's position in the full listing, files included, so the numbering can
        // have gaps. For example, [a.txt, dirB] gives the key "report1". org.json's append stores
        // each value inside a JSONArray.
        jsonDirectory.append("report"+ Integer.valueOf(i),this.listFile[i].getName());
      }
    }
  }	  
  else
  {
	//da togliere e fare la cartella vuota 	  
  	jsonDirectory.append("report1","ASL2");
  } 
  
  return(jsonDirectory);
 }

}
