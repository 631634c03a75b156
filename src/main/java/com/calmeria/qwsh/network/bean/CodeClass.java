/*
 * Name/value pair with static helpers that build pairs from maps and look them up; every lookup
 * scans from the start and stops at the first match, so among duplicates the earliest entry wins.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CodeClass implements Serializable
{
    private String name="";
    private String value="";

    public CodeClass()
    {
        this.name="";
        this.value="";
    }

    public CodeClass(String inName,String inValue)
    {
        this.name=inName;
        this.value=inValue;
    }

    /**
     * Returns the name, so anything that displays the pair through toString shows the name and not
     * the value.
     */
    public String toString()
    {
        return this.name;
    }

    public String GetName()
    {
        return this.name;
    }

    public String GetValue()
    {
        return this.value;
    }

    /**
     * Reads String values under the keys name and value; a missing key gives a null field, a
     * non-String value throws ClassCastException, and the list keeps the maps' order.
     */
    public static ArrayList<CodeClass> makeArralist(List<Map> list)
    {
        ArrayList<CodeClass> rtnAlist=new ArrayList<CodeClass>();
        for(Map map: list){
            String name=(String) map.get("name");
            String value=(String) map.get("value");
            CodeClass code=new CodeClass(name,value);
            rtnAlist.add(code);
        }
        return rtnAlist;
    }

    /**
     * Returns the first index whose value equals inValue, or 0 on a miss, which is the same result
     * as a match at index 0.
     */
    public static int findNo(List<CodeClass> inArr,String inValue){
        Boolean flag = false;
        int i = 0;
        while (i < inArr.size()) {
            CodeClass incode = inArr.get(i);
            if (incode.GetValue().equals(inValue)) {
                flag = true;
                break;
            }
            i++;
        }
        if (!flag)
            return 0;
        return i;
    }  
    
    /**
     * Same scan as findNo but on names; a miss also returns 0.
     */
    public static int findNoByName(List<CodeClass> inArr,String inName){
    	Boolean flag = false;
    	int i = 0;
    	while (i < inArr.size()) {
    		CodeClass incode = inArr.get(i);
    		if (incode.GetName().equals(inName)) {
    			flag = true;
    			break;
    		}
    		i++;
    	}
    	if (!flag)
    		return 0;
    	return i;
    }  
    
    /**
     * Returns the empty string on a miss, and also when any exception, such as from a null list,
     * is caught during the scan.
     */
    public static String findName(List<CodeClass> inArr,String inValue){
        String name;
        name="";
        try{
            for(int i=0;i<inArr.size();i++){
                CodeClass incode = inArr.get(i);
                if (incode.GetValue().equals(inValue)){
                    name=incode.GetName();
                    break;
                }
            }
        }catch(Exception e){}
        return name;
    }
	
	/**
	 * Mirror of findName that matches on name and returns the value, with the same empty-string
	 * result on a miss or exception.
	 */
	public static String findValue(List<CodeClass> inArr,String inName){
        String value;
        value="";
        try{
            for(int i=0;i<inArr.size();i++){
                CodeClass incode = inArr.get(i);
                if (incode.GetName().equals(inName)){
                	value=incode.GetValue();
                	break;
                }
            }
        }catch(Exception e){}
        return value;
    }
}
