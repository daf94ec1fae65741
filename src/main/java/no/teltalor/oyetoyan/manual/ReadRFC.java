package no.teltalor.oyetoyan.manual;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Parses a text of security terms into pairs: element 0 is the term, element 1 its description.
 * Blank lines are dropped before parsing. Reading stops at the first line containing "[Page 342]",
 * and that line and everything after it are ignored.
 */
public final class ReadRFC {
	/**
	 * Parse the glossary file args[0] and write its term and description pairs, tab-separated,
	 * to the file args[1].
	 */
	public static void main(String[] args) {
		ReadRFC rfc = new ReadRFC();
		rfc.writeResultIntoFile(rfc.readFile(args[0]), args[1]);
	}

	private List<Vector<String>> readFile(String file){
		List<Vector<String>> terms = new ArrayList<>();
		List<String> rfcs = new ArrayList<>();
		try {
			File f = new File(file);
			file = f.getCanonicalPath();
		} catch (IOException | SecurityException e) {
			// Null when the path cannot be resolved. A read error instead returns whatever terms
			// were collected so far.
			return null;
		}
		try(BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line = "";
			while((line = br.readLine()) != null && !line.contains("[Page 342]")){
				if(line.trim().isEmpty())
					continue;
				rfcs.add(line);
			}
			boolean newl = false;
			
			for(int i = 0; i < rfcs.size(); i++){				
				/*
				Lines that begin with $ (dollar) sign indicate security terms
				but sometimes we have case where a term line is above the 
				next line of value. We do this check to be sure we use the full
				lines of term and its value in our database.
				*/
				if(newl)
					i--;				
				line = rfcs.get(i).trim();
				if(line.startsWith("$")){
					newl = false;
					Vector<String> term = new Vector<>();
					// Every "$ " is removed. "$ access" followed by "Permission to" and "use."
					// yields ["access", "Permission to use."]. Trimmed lines are joined with one
					// space.
					term.addElement(line.replace("$ ", ""));
					StringBuffer str = new StringBuffer();
					while(i != rfcs.size()-1){
						i = i + 1;
						 /*This is where we check the term has two
						  * lines of description. We also use this slide trick
						  * to avoid the overflow that is problematic for 
						  * reading the last line of the description which is 
						  * i == rfc.size()
						  */						
						// The next term is read again by the outer loop, as newl is true.
						if(rfcs.get(i).trim().startsWith("$")){
							newl = true;
							break;
						}
						// A "Shirey" line ends the description and is then skipped by the outer
						// loop, because newl is false.
						if(rfcs.get(i).trim().startsWith("Shirey")){
							newl = false;
							break;
						}
						if(str.length() > 0)
							str.append(" ");
						str.append(rfcs.get(i).trim());
						newl = true;
					}
					term.addElement(str.toString());
					terms.add(term);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return terms;
	}
	
	private void writeResultIntoFile(List<Vector<String>> result, String outFilename){
		try(BufferedWriter bw = new BufferedWriter(new FileWriter(outFilename))) {
			for(Vector<String> line : result)
				bw.write(line.elementAt(0)+"\t"+line.elementAt(1)+"\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
