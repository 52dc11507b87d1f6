/*
 * Loads branch records from XML on a background thread, reading from a URL when one was parsed and
 * from a file otherwise. Each Table1 element with children becomes a BranchInfo, filled from its
 * child elements by tag name and given the parser's branch type. The list built in doInBackground
 * is passed back on the main thread to the parser's listener, if one is set. The parser is the
 * shared state here: it supplies both the branch type and the listener.
 */
package com.drateto.securities.tpparser;

import android.os.AsyncTask;

import com.drateto.securities.object.ACCInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MapAddressLoader extends AsyncTask{

	File file;
	URL url;
	/**
	 * Returned even after a caught exception, holding only the records added before it, often
	 * none.
	 */
	List results = new ArrayList();
	final MapAddressXMLParser parser;

	public MapAddressLoader(final MapAddressXMLParser parser, String url){

		this.parser = parser;

		// A malformed URL string is only logged, leaving url null.
		try{
			this.url = new URL(url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public MapAddressLoader(final MapAddressXMLParser parser, File file){

		this.parser = parser;

		try{
			this.file = file;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		 InputStream stream = null;
		 try {
			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance() ;
			 // Entity references stay as reference nodes instead of being replaced by their text.
			 dbf.setExpandEntityReferences(false);
			 DocumentBuilder db = dbf.newDocumentBuilder();
			 
			 InputSource is;
			 if (url != null) {
				 
				 stream = url.openStream();
				 is = new InputSource(stream);
			 }
			 else {
				 FileInputStream fis = new FileInputStream(file);
				 stream = fis;
				 is = new InputSource(fis);
			 }
			 
			 is.setEncoding("UTF-8"); // 設定编码

			 Document document = db.parse(is);
	         // Merges adjacent text nodes and drops empty ones before the tree is walked.
	         document.getDocumentElement().normalize();
	         
	         NodeList nodeList = document.getElementsByTagName("Table1");

	         for ( int i = 0; i < nodeList.getLength(); i++) {
	        	 Element element = (Element) nodeList.item(i);
	        	 // Created for every Table1 but added only when the element has children, so an
	        	 // empty element yields no record.
	        	 BranchInfo branchInfo = new BranchInfo(parser);
	        	 
	        	 if (element.hasChildNodes()) {
	        		 Node node = element.getFirstChild();

	        		 // Only direct children are visited. Whitespace text nodes are named "#text"
	        		 // and match no tag, so they are skipped along with unknown tags, and a
	        		 // repeated tag overwrites the earlier value.
	        		 while( node != null ){
	        			 // The product check runs for every child. For ESUN, pipes are removed
	        			 // after trimming, so "| 001 |" becomes " 001 " with its spaces kept.
	        			 // Pattern.quote is needed because a bare "|" regex matches only empty
	        			 // strings and would remove nothing.
	        			 if (ACCInfo.getInstance().getTPProdID().equals("ESUN")) {
	        				 if (node.getNodeName().equals("code")){
	        					 branchInfo.number = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("name") ){
		        				 branchInfo.name = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("address") ){
		        				 branchInfo.address = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("tel") ){
		        				 branchInfo.telephone = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("ename") ){
		        				 branchInfo.eName = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("eaddress") ){
		        				 branchInfo.eAddress = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("gmapval1") ){
		        				 branchInfo.latitude = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("gmapval2") ){
		        				 branchInfo.longitude = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("areano") ){
		        				 branchInfo.areaNo = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }else if(node.getNodeName().equals("areanm") ){
		        				 branchInfo.groupName = node.getTextContent().trim().replaceAll(Pattern.quote("|"), "");
		        			 }
			        	 }else {
			        		 // Other products keep pipe characters and only lose surrounding
			        		 // whitespace.
			        		 if (node.getNodeName().equals("code")){
			        			 branchInfo.number = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("name") ){
			        			 branchInfo.name = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("address") ){
			        			 branchInfo.address = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("tel") ){
			        			 branchInfo.telephone = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("ename") ){
			        			 branchInfo.eName = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("eaddress") ){
			        			 branchInfo.eAddress = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("gmapval1") ){
			        			 branchInfo.latitude = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("gmapval2") ){
			        			 branchInfo.longitude = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("areano") ){
			        			 branchInfo.areaNo = node.getTextContent().trim();
			        		 }else if(node.getNodeName().equals("areanm") ){
			        			 branchInfo.groupName = node.getTextContent().trim();
			        		 }
			        	 }
        		 		 node = node.getNextSibling();
        		 	}
        		 
	        		// Every record from one load gets the same branch type from the shared parser.
	        		branchInfo.branchType = parser.branchType;
	        		 results.add(branchInfo);
        	 	}
	         }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			// One close here covers both the URL and file streams, after success or a caught
			// failure.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return results;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Runs on the main thread; without a listener the parsed list is dropped. The cast holds
		// because doInBackground returns the results list.
		if (parser.listener != null) {
			parser.listener.onReportsParsed((List)result);
		}
	}

}
