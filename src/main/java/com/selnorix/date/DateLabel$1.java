package com.selnorix.date;
